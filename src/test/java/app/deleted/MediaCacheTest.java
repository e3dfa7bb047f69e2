/*
 * Robolectric tests of the media cache. A new file in a source media folder is copied as a .cached
 * file under GetDeletedMessage/Media by MediaFolderFinder or VoiceNoteFolders. A move task then
 * puts the content at GetDeletedMessage/Media under the plain name, removes the cache and sends
 * one local broadcast on the files action, whose extra is refresh_files. The receiver registered
 * in setUp records those extras.
 */
package app.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvotec.getdeletedmessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File ext = Environment.getExternalStorageDirectory();
    private final List<String> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        // The move tasks' background work runs at once on the calling thread, and idling the main
        // looper then delivers their results and broadcasts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Both the broadcast action and its extra key are the files string; the value is
                // kept so the test can compare it with refresh_files.
                refreshes.add(intent.getStringExtra(c.getString(R.string.files)));
            }
        }, new IntentFilter(context.getString(R.string.files)));
    }

    @Test
    public void newImageIsCachedAndMovedWhenDeleted() throws Exception {
        // The image sits in the source folder's images subfolder, while copyImage receives only
        // the bare file name.
        File source = write(new File(ext, "WhatsApp/Media/WhatsApp Images/a.jpg"));
        new MediaFolderFinder().copyImage("a.jpg");
        File cached = new File(ext, "GetDeletedMessage/Media/Images/a.jpg.cached");
        assertEquals("data", read(cached));

        // The source is deleted before the move, so the content that ends up in
        // GetDeletedMessage/Media can only come from the cached copy.
        source.delete();
        new MediaMoveTask("a.jpg", context).execute();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("data", read(new File(ext, "GetDeletedMessage/Media/a.jpg")));
        assertEquals(List.of(context.getString(R.string.refresh_files)), refreshes);
    }

    @Test
    public void newVoiceNoteIsCachedAndMovedWhenDeleted() throws Exception {
        Calendar now = Calendar.getInstance();
        // The voice-note subfolder is the year followed by the week of the year, with no separator
        // or padding. For example, week 5 of a year Y gives "Y5" and week 12 gives "Y12". The
        // folder is built from today so that the copy finds the file in the current week's folder.
        String week = "" + now.get(Calendar.YEAR) + now.get(Calendar.WEEK_OF_YEAR);
        write(new File(ext, "WhatsApp/Media/WhatsApp Voice Notes/" + week + "/b.opus"));
        new VoiceNoteFolders().copyVoiceNote("b.opus");
        File cached = new File(ext, "GetDeletedMessage/Media/Audio/b.opus.cached");
        assertEquals("data", read(cached));

        // Unlike the image test, the source is left in place here, and the move still consumes the
        // cached copy.
        new MoveAudioTask("b.opus", context).execute();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("data", read(new File(ext, "GetDeletedMessage/Media/b.opus")));
        assertEquals(List.of(context.getString(R.string.refresh_files)), refreshes);
    }

    private static File write(File file) throws Exception {
        // Creates any missing parent folders so the nested media paths can be written; every file
        // holds the four bytes of "data".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "data".getBytes());
        return file;
    }

    private static String read(File file) throws Exception {
        // Decodes with the default charset, the same one write used to encode the text, so the
        // round trip compares equal.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
