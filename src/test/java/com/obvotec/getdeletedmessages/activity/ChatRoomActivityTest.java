/*
 * Checks ChatRoomActivity against rows written straight into the messages table. insert bypasses
 * MessageDatabase's own methods, so each test controls name, text and date_created exactly. The
 * tests cover loading one contact's messages oldest first and setting their unread_count to 1, the
 * adapter showing the date of a message a year old, and a destroyed room no longer reacting to the
 * refresh broadcast.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.adapters.ChatMessageAdapter;
import app.deleted.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    /**
     * Writes a row with name and message_from both set to name and unread_count set to 0, so any
     * later 1 can only have come from the activity.
     */
    static void insert(SQLiteDatabase db, String name, String message, String date) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("message_from", name);
        row.put("message", message);
        row.put("unread_count", 0);
        row.put("date_created", date);
        db.insert("messages", null, row);
    }

    @Test
    public void showsTheContactsMessagesOldestFirstAndMarksThemRead() {
        SQLiteDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Ann's rows are inserted newest first with a Bob row between them, so the result shows
        // both the ordering and the filtering.
        insert(db, "Ann", "second", "2024-01-02 10:00:00.000000");
        insert(db, "Bob", "other", "2024-01-01 09:00:00.000000");
        insert(db, "Ann", "first", "2024-01-01 10:00:00.000000");

        // The user_name extra selects whose messages the room shows.
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("user_name", "Ann")).setup().get();

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("first", activity.messages.get(0).message);
        assertEquals("second", activity.messages.get(1).message);
        Cursor cursor = new MessageDatabase(activity).getReadableDatabase()
                .rawQuery("SELECT name, unread_count FROM messages ORDER BY name", null);
        StringBuilder read = new StringBuilder();
        while (cursor.moveToNext()) {
            read.append(cursor.getString(0)).append(cursor.getInt(1)).append(' ');
        }
        cursor.close();
        // Ordering by name gives a stable string to compare: both of Ann's rows become 1 and Bob's
        // stays 0.
        assertEquals("Ann1 Ann1 Bob0 ", read.toString());
    }

    @Test
    public void aMessageOfAYearAgoShowsItsDate() {
        // A date one year back from now keeps the expectation valid whatever day the test runs.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // This date is stored without the microsecond part used in the first test.
        insert(new MessageDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase(), "Ann", "old",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yearAgo.getTime()));
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("user_name", "Ann")).setup().get();
        // Binds position 0 by hand instead of waiting for layout, then expects the timestamp to
        // end with the day, short month name and 12-hour time.
        RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.recyclerView, 0);
        activity.adapter.bindViewHolder(row, 0);
        assertTrue(((ChatMessageAdapter.MessageViewHolder) row).timestampView.getText().toString()
                .endsWith(new SimpleDateFormat("dd LLL, hh:mm a").format(yearAgo.getTime())));
    }

    @Test
    public void aClosedChatRoomNoLongerMarksItsMessagesRead() {
        // Destroying right after setup must unregister the activity's refresh receiver.
        Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("user_name", "Ann")).setup().destroy();
        insert(new MessageDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase(), "Ann", "new", "2024-01-03 10:00:00.000000");
        // A refresh for Ann would mark her rows if a receiver were still registered; the single
        // new row has to keep unread_count 0.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("refresh").putExtra("refresh", "Ann"));
        ShadowLooper.idleMainLooper();
        Cursor unread = new MessageDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM messages WHERE unread_count = 0", null);
        assertEquals(1, unread.getCount());
        unread.close();
    }
}
