/*
 * Robolectric tests of MediaFragment. Setup writes one image and one voice note under
 * GetDeletedMessage/Media, grants storage permissions, resets the static selection flag and lays
 * out the fragment's list, so each test starts with one date header and two file rows. Helpers
 * find a file's row in displayItems, send taps or long presses, and click bottom-navigation
 * actions. The tests check grouping by date, deletion, sharing through the file provider and
 * opening an image.
 */
package app.evlaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ImageActivityDeleted;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import app.models.DateItem;
import app.models.MediaFileItem;

/** The Media tab: the saved images and voice notes by date, selecting, deleting, sharing, opening. */
@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    AppCompatActivity activity;
    MediaFragment fragment;
    RecyclerView list;
    File image;
    File voice;

    static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file gets 2048 bytes; the tests look only at names, dates and paths, never at
            // the contents.
            out.write(new byte[2048]);
        }
        return file;
    }

    /** FileProvider keeps the folders it read for good, but each test has its own storage folder. */
    public static void forgetFileProviderRoots() throws Exception {
        // This depends on the private field being named sCache. If that name changes,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void show() throws Exception {
        forgetFileProviderRoots();
        File dir = new File(Environment.getExternalStorageDirectory(), "GetDeletedMessage/Media");
        dir.mkdirs();
        // Both names carry the same date, and the header checked below shows that date even though
        // the files were just written, so named files are grouped by the date in their name.
        image = file(dir, "IMG-20240105-WA0001.jpg");
        voice = file(dir, "PTT-20240105-WA0002.opus");
        // The shadow media player needs media info registered for a data source before it can
        // prepare it; this one reports a length of 1000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // selectionMode is static, so without this reset a test that left it on would carry it
        // into the next one.
        MediaFragment.selectionMode = false;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MediaFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        list = fragment.getView().findViewById(R.id.recyclerViewMedia_status_image);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    int rowOf(File file) {
        // Returns the adapter index of the file's row, passing over the DateItem headers that
        // share the same list.
        for (int i = 0; i < fragment.displayItems.size(); i++) {
            if (fragment.displayItems.get(i) instanceof MediaFileItem
                    && ((MediaFileItem) fragment.displayItems.get(i)).file.path.equals(file.getAbsolutePath())) {
                return i;
            }
        }
        // Throwing rather than returning -1 makes a missing file fail the test at once instead of
        // touching a wrong row.
        throw new AssertionError(file + " not listed");
    }

    /** A finger put down on a row, lifted at once (a tap) or after the long-press time. */
    void touch(int row, boolean longPress) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // The one-second hold passes the long-press timeout, and the finger is never lifted,
            // so no tap is produced.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    void choose(int navigationItem) {
        // Idling after the click lets the chosen action post its dialog or start its intent before
        // the test looks for it.
        fragment.bottomNav.findViewById(navigationItem).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsFilesUnderTheirDateThenSelectsAndDeletesOne() {
        // Both files share the header at row 0, so the list holds three rows: that header, the
        // image and the voice note.
        assertEquals(3, list.getChildCount());
        assertEquals("January 05, 2024", ((TextView) list.getChildAt(0).findViewById(R.id.textViewImageMedia)).getText().toString());
        assertEquals("PTT-20240105-WA0002.opus", ((TextView) list.getChildAt(rowOf(voice)).findViewById(R.id.audioName)).getText().toString());

        touch(rowOf(image), true);
        // A long press selects the image and brings up the bottom action bar.
        assertEquals(View.VISIBLE, fragment.bottomNav.getVisibility());
        choose(R.id.imageDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Only the selected image leaves the disk. The adapter drops to the header and the voice
        // row, and selection ends, which hides the bar.
        assertFalse(image.exists());
        assertTrue(voice.exists());
        assertEquals(2, fragment.mediaAdapter.getItemCount());
        assertEquals(View.GONE, fragment.bottomNav.getVisibility());
    }

    @Test
    public void sharesTheSelectionThroughAChooser() {
        touch(rowOf(voice), true);
        // Sharing wraps an ACTION_SEND_MULTIPLE intent with one stream per selected file in a
        // chooser.
        choose(R.id.imageShare_saved_frag);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // a content URI of the app's file provider, granted for reading, not a file:// path
        Uri stream = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The path is the provider's root name "media" followed by the file name.
        assertEquals("content://com.obvotec.getdeletedmessages.fileprovider/media/PTT-20240105-WA0002.opus", stream.toString());
        // The read grant is what lets the receiving app open that content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aShortFileNameIsListedWithTheOthers() throws Exception {
        // a.jpg carries no date in its name, so its last-modified time decides which group it
        // falls in.
        file(image.getParentFile(), "a.jpg").setLastModified(new SimpleDateFormat("yyyyMMdd").parse("20230301").getTime());
        fragment.refreshAdapter();
        // The list now has five items: the newer header at 0, its two files at 1 and 2, then the
        // older header at 3 and a.jpg at 4, so newer dates come first.
        assertEquals(5, fragment.displayItems.size());
        assertEquals("20240105", ((DateItem) fragment.displayItems.get(0)).date);
        assertEquals("20230301", ((DateItem) fragment.displayItems.get(3)).date);
    }

    @Test
    public void tappingAnImageOpensItOnceAfterARefresh() {
        Intent files = new Intent(activity.getString(R.string.files));
        files.putExtra(activity.getString(R.string.files), activity.getString(R.string.refresh_files));
        // Sends the same refresh broadcast the move tasks send, so the fragment reloads its list
        // before the tap.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(files);
        ShadowLooper.idleMainLooper();
        // Laying out again rebuilds the child rows after the reload, so touch finds current rows.
        list.layout(0, 0, 480, 800);
        touch(rowOf(image), false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivityDeleted.class.getName(), started.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), started.getStringExtra("file_path"));
        // A second started intent would mean the tap opened the image twice after the refresh.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
