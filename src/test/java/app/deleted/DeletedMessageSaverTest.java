/*
 * Robolectric tests of DeletedMessageSaver. Constructing one starts a save, and its background
 * part runs inline because the AsyncTask executor is replaced. Its result reaches the main thread
 * only when the looper is idled. The first test checks duplicates, group titles and call notices
 * in the messages table. The second checks that refresh broadcasts and the deleted-message
 * notification keep each sender's name.
 */
package app.deleted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeletedMessageSaverTest {

    @Test
    public void storesEachMessageOnceSplitsGroupTitlesAndSkipsCallNotices() {
        // With background work run on the calling thread, only the post-execute step waits for the
        // main looper, which makes the order of events fixed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        MessageDatabase db = new MessageDatabase(context);

        new DeletedMessageSaver(context, "Ann", "hello", 1000);
        // Saving the same sender, text and time twice must leave a single row.
        new DeletedMessageSaver(context, "Ann", "hello", 1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, db.countMatching("Ann", "hello", "1000"));

        // A title of the form group:sender is split at the colon: "Team" becomes the chat name and
        // "Ann" the message_from value.
        new DeletedMessageSaver(context, "Team:Ann", "hi all", 2000);
        ShadowLooper.idleMainLooper();
        Cursor row = db.getReadableDatabase().rawQuery("SELECT name, message_from FROM messages WHERE message = ?",
                new String[]{"hi all"});
        row.moveToFirst();
        assertEquals("Team", row.getString(0));
        assertEquals("Ann", row.getString(1));
        row.close();

        // A notice whose text is the ringing string is not stored, so the table still holds only
        // Ann's "hello" and the team message.
        new DeletedMessageSaver(context, "Bob", context.getString(R.string.ringing), 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, db.countAll());
    }

    @Test
    public void eachSaveNamesItsOwnSenderWhenAnotherIsParsedFirst() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        List<String> refreshed = new ArrayList<>();
        // Records the "refresh" extra of each local broadcast, in delivery order, to show which
        // sender each save reported.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshed.add(intent.getStringExtra("refresh"));
            }
        }, new IntentFilter("refresh"));

        // both parses run before either result reaches the main thread
        new DeletedMessageSaver(context, "Ann", context.getString(R.string.thismsgwasdeleted), 1000);
        new DeletedMessageSaver(context, "Bob", "hi", 2000);
        // Idling for 200 ms lets both queued results and any delayed work run before the checks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // Ann then Bob shows that each result kept its own sender rather than the name parsed
        // last.
        assertEquals(List.of("Ann", "Bob"), refreshed);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification should be Ann's, titled with her name followed by the
        // deleted_a_message string.
        Notification deleted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ann " + context.getString(R.string.deleted_a_message),
                deleted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
