package app.deleted;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DeletedMessageSaverTest {

    @Test
    public void storesEachMessageOnceSplitsGroupTitlesAndSkipsCallNotices() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        MessageDatabase db = new MessageDatabase(context);

        new DeletedMessageSaver(context, "Ann", "hello", 1000);
        new DeletedMessageSaver(context, "Ann", "hello", 1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, db.countMatching("Ann", "hello", "1000"));

        new DeletedMessageSaver(context, "Team:Ann", "hi all", 2000);
        ShadowLooper.idleMainLooper();
        Cursor row = db.getReadableDatabase().rawQuery("SELECT name, message_from FROM messages WHERE message = ?",
                new String[]{"hi all"});
        row.moveToFirst();
        assertEquals("Team", row.getString(0));
        assertEquals("Ann", row.getString(1));
        row.close();

        new DeletedMessageSaver(context, "Bob", context.getString(R.string.ringing), 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, db.countAll());
    }
}
