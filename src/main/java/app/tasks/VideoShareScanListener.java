/*
 * After the media scanner finishes with a saved video, opens the system share chooser for it. The
 * scanned content Uri is the stream, the given title is both subject and title, and fixed
 * promotional text plus a string resource form the body.
 */
package app.tasks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.VideoActivity;

public class VideoShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoActivity activity;
    public final String title;

    public VideoShareScanListener(VideoActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String shareBody = "*Status Downloader For Whatsapp.* \nFast and easy way to download/share Whatsapp Status\nCheck Below app :\n\n" + this.activity.getApplicationContext().getString(R.string.playlink_deleter);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        // The Uri supplied by the scanner, not the file path, is attached as EXTRA_STREAM for the
        // receiving app.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image_using)));
    }
}
