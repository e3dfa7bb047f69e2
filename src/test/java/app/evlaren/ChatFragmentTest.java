/*
 * Robolectric tests of ChatFragment hosted in a bare AppCompatActivity. show adds the fragment,
 * idles the looper and lays out its RecyclerView at 480 by 800, so that rows exist as child views.
 * touch sends raw events to that list. The tests seed the messages table through MessageDatabase,
 * then read row texts, started intents, the action mode and the fragment's chats and adapter to
 * check listing, opening, deleting and the empty state.
 */
package app.evlaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ChatRoomActivity;
import com.obvotec.getdeletedmessages.activity.HowToUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.deleted.MessageDatabase;

/** The Chats tab: the chat list read from the messages table, opening a chat, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    AppCompatActivity activity;
    ChatFragment fragment;
    RecyclerView list;

    void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ChatFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        list = fragment.getView().findViewById(R.id.recycler_view);
        // A RecyclerView that has not been measured and laid out creates no child rows, so
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    String text(int row, int id) {
        // row is an index into the list's current child views, so it must refer to a row that is
        // on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger put down on a row, lifted at once (a tap) or after the long-press time. */
    void touch(int row, boolean longPress) {
        View child = list.getChildAt(row);
        // Touching 10 pixels inside the row's top-left corner lands on that row, not on its edge
        // or a neighbour.
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the finger down for a second passes the long-press timeout; no ACTION_UP is
            // sent, so no tap follows.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsChatsNewestFirstOpensOneAndDeletesOne() throws Exception {
        MessageDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication());
        db.insertMessage("Alice", "Hi there", "Alice", "1");
        db.insertMessage("Alice", "Are you around?", "Alice", "2");
        // The pause gives Bob's row a later creation time than Alice's rows, which is why Bob is
        // listed first.
        Thread.sleep(5);
        db.insertMessage("Bob", "See you", "Bob", "3");
        show();

        assertEquals(2, list.getChildCount());
        assertEquals("Bob", text(0, R.id.name));
        assertEquals("See you", text(0, R.id.message));
        // Rows are one per name, and count shows how many messages each holds: 1 for Bob and 2 for
        // Alice.
        assertEquals("1", text(0, R.id.count));
        assertEquals("Alice", text(1, R.id.name));
        assertEquals("2", text(1, R.id.count));
        assertEquals(View.GONE, fragment.howItWorksButton.getVisibility());

        // Tapping Alice's row opens ChatRoomActivity with her name in user_name.
        touch(1, false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("user_name"));

        // A long press on Bob's row enters selection mode, and the action-mode title is the number
        // of selected chats.
        touch(0, true);
        assertTrue(fragment.selectionMode);
        assertEquals("1", fragment.actionMode.getTitle().toString());
        // Deleting asks for confirmation first; the positive button of the newest dialog confirms
        // it.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // All of Bob's rows are gone while Alice's two remain, and both the adapter and chats
        // shrink to Alice alone.
        assertEquals(0, db.getReadableDatabase().rawQuery("SELECT * FROM messages WHERE name='Bob'", null).getCount());
        assertEquals(2, db.getReadableDatabase().rawQuery("SELECT * FROM messages WHERE name='Alice'", null).getCount());
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("Alice", fragment.chats.get(0).name);
    }

    @Test
    public void aChatOfAYearAgoShowsItsDateAndARebuiltViewListsItOnce() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The row is inserted straight into the table because insertMessage takes no creation
        // date, and the test needs one a year back.
        ContentValues row = new ContentValues();
        row.put("name", "Carol");
        row.put("message", "Old news");
        row.put("date_created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yearAgo.getTime()));
        new MessageDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("messages", null, row);
        show();
        // A chat that old shows its time stamp as day, short month name and 12-hour time with AM
        // or PM.
        assertEquals(new SimpleDateFormat("dd LLL, hh:mm a").format(yearAgo.getTime()), text(0, R.id.timestamp));

        // Detaching and reattaching rebuilds the fragment's view; chats must still hold one entry,
        // not the row loaded twice.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(1, fragment.chats.size());
    }

    @Test
    public void withoutChatsTheHowItWorksButtonShowsAndTheGamesButtonOpensACustomTab() {
        show();
        // With an empty table the how-it-works button is shown and opens HowToUse.
        assertEquals(View.VISIBLE, fragment.howItWorksButton.getVisibility());
        fragment.howItWorksButton.performClick();
        assertEquals(HowToUse.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The floating button starts a custom-tab intent for a fixed browser package, carrying the
        // games page address and a toolbar color extra.
        fragment.getView().findViewById(R.id.fab).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR"));
    }
}
