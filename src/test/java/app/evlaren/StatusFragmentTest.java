/*
 * Exercises StatusFragment against a status folder written into Robolectric's external storage.
 * The before-method creates the files, grants storage permissions and hosts the fragment. Each
 * test then drives the two grids, the buttons that switch between them and the bottom bar shown in
 * selection mode. A plain tap on a cell opens the video. A long press selects the cell and shows
 * the bar, whose items download or share the selection. touch sends raw motion events because item
 * handling lives in the grid's touch path, not in click listeners.
 */
package app.evlaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    private AppCompatActivity activity;
    private View root;
    /**
     * The folder the fragment scans. It is kept so tests can build the expected source paths.
     */
    private File statuses;

    @Before
    public void hostFragmentOverStatuses() throws Exception {
        MediaFragmentTest.forgetFileProviderRoots();
        // Permissions are granted before the fragment is hosted, so it can read the folder at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // a.jpg (2048 bytes) and b.mp4 (3000 bytes) pass the size floor and tiny.jpg does not.
        // That leaves exactly one item in each grid: b.mp4 for videos, a.jpg for images.
        Files.write(new File(statuses, "a.jpg").toPath(), new byte[2048]);
        Files.write(new File(statuses, "b.mp4").toPath(), new byte[3000]);
        Files.write(new File(statuses, "tiny.jpg").toPath(), new byte[100]); // under 1 KiB: left out
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StatusFragment fragment = new StatusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted to fill its grids before any test reads them.
        ShadowLooper.idleMainLooper();
        root = fragment.getView();
    }

    private RecyclerView grid(int id) {
        RecyclerView grid = root.findViewById(id);
        // Idling after the lookup lets the grid lay out its children, so getChildAt(0) in touch
        // finds a cell.
        ShadowLooper.idleMainLooper();
        return grid;
    }

    /**
     * Always targets the centre of the first cell. For a long press, the main looper's clock is
     * advanced past the long-press timeout plus 100 ms between down and up, so the pending
     * long-press callback fires first. Without that step the pair counts as a plain tap.
     */
    private static void touch(RecyclerView grid, boolean longPress) {
        View cell = grid.getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        // The up time is read again, so after a long press it reflects the advanced clock.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void statusFilesFillTheTwoGridsAndTheButtonsSwitchThem() {
        RecyclerView videos = grid(R.id.recyclerViewMedia_status);
        RecyclerView images = grid(R.id.recyclerViewMedia_status_image);
        // The video grid starts visible and the image grid hidden. Each button shows one grid and
        // hides the other.
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertEquals(1, videos.getAdapter().getItemCount());

        root.findViewById(R.id.image_status_button).performClick();
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(1, images.getAdapter().getItemCount());

        root.findViewById(R.id.video_status_button).performClick();
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, images.getVisibility());

        // a tap outside selection mode opens the video
        touch(grid(R.id.recyclerViewMedia_status), false);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is the absolute path of the file inside the status folder, not a copy of it.
        assertEquals(new File(statuses, "b.mp4").getAbsolutePath(), opened.getStringExtra("video_path"));
    }

    @Test
    public void downloadCopiesTheLongPressedVideoToTheAppFolder() throws Exception {
        touch(grid(R.id.recyclerViewMedia_status), true);
        BottomNavigationView nav = root.findViewById(R.id.navigation_status);
        assertEquals(View.VISIBLE, nav.getVisibility());

        // The copy is read straight after this call, so the download must be complete by the time
        // the selection handler returns.
        nav.setSelectedItemId(R.id.imageDownload);
        // The copy keeps the file name and must match the 3000 zero bytes of the source exactly.
        File copy = new File(Environment.getExternalStorageDirectory(), "WappStoryDownloader/b.mp4");
        assertArrayEquals(new byte[3000], Files.readAllBytes(copy.toPath()));
        assertEquals("Files Downloaded.", ShadowToast.getTextOfLatestToast());
        // A finished download ends selection mode, which hides the bar again.
        assertEquals(View.GONE, nav.getVisibility());
    }

    @Test
    public void aFailedDownloadIsNotToldAsDone() throws Exception {
        // a file where the download folder should be, so the copy cannot be written
        Files.write(new File(Environment.getExternalStorageDirectory(), "WappStoryDownloader").toPath(), new byte[1]);
        touch(grid(R.id.recyclerViewMedia_status), true);
        ((BottomNavigationView) root.findViewById(R.id.navigation_status)).setSelectedItemId(R.id.imageDownload);
        // A failed copy must produce a different message from the success toast "Files
        // Downloaded.".
        assertEquals("Some files could not be downloaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserWithTheLongPressedImage() {
        // Switching to the image grid first makes the long press select a.jpg.
        root.findViewById(R.id.image_status_button).performClick();
        touch(grid(R.id.recyclerViewMedia_status_image), true);
        ((BottomNavigationView) root.findViewById(R.id.navigation_status)).setSelectedItemId(R.id.imageShare_status_frag);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("get it here: https://"));
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content URI under the statuses path, not a file URI. It is
        // the only stream because one cell was selected, and the read-grant flag lets the
        // receiving app open it.
        assertEquals(Uri.parse("content://com.obvotec.getdeletedmessages.fileprovider/statuses/a.jpg"), streams.get(0));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(1, streams.size());
    }
}
