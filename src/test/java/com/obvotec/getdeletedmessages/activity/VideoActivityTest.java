package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoActivityTest.AnsweringScanner.class)
public class VideoActivityTest {
    /**
     * The content URI the shadow answers with: id 7 appended to the external video collection. The
     * shared stream must equal it.
     */
    static final Uri SCANNED = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7);

    /** Android's media scanner, which Robolectric records but never answers: it answers with a content URI. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back at once, on the caller's thread, with the first path only and always the
            // same SCANNED URI.
            callback.onScanCompleted(paths[0], SCANNED);
        }
    }

    @Test
    public void playsTheStatusVideoAndSharesTheScannedUri() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/b.mp4");
        // Creates the hidden .Statuses folder tree so the write below has a parent directory.
        video.getParentFile().mkdirs();
        // The bytes are not a playable video; the checks look only at the path, the title and the
        // URIs.
        Files.write(video.toPath(), new byte[3000]);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("video_path", video.getAbsolutePath());
        // setup() takes the activity through create, start, resume and visible, so the views are
        // bound and playback has been asked for before the checks.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();

        // The title is the file name alone, without its folders.
        assertEquals("b.mp4", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        VideoView view = activity.findViewById(R.id.video_view);
        assertEquals(Uri.fromFile(video).toString(), shadowOf(view).getVideoURIString());
        // START means the activity called start() on the view.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        activity.findViewById(R.id.share_video).performClick();
        // Takes the first started intent not yet taken, here the chooser the share button fired.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(SCANNED, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("b.mp4", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
