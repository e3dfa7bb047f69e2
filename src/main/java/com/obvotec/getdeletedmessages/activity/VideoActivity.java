/*
 * Plays one status video from the path in the "video_path" extra, with standard media controls and
 * the file name as title. Sharing does not send the path itself. It asks the media scanner to
 * index the file and leaves the sending to VideoShareScanListener once the scan ends.
 */
package com.obvotec.getdeletedmessages.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvotec.getdeletedmessages.R;

import java.io.File;

import app.tasks.VideoShareScanListener;

/**
 * Plays the status video given as "video_path". Share scans the file first, so that
 * VideoShareScanListener shares the content URI the media scanner gives it.
 */
public class VideoActivity extends AppCompatActivity {
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        videoPath = getIntent().getStringExtra("video_path");
        // new File(null) throws NullPointerException, so the "video_path" extra is required.
        final File videoFile = new File(videoPath);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(videoFile.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.fromFile(videoFile));
        // start may be called before the video is prepared; VideoView begins playing once it is
        // ready.
        videoView.start();

        findViewById(R.id.share_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null MIME types lets the scanner work out the type from the file's
                // extension.
                MediaScannerConnection.scanFile(VideoActivity.this, new String[]{videoPath}, null,
                        new VideoShareScanListener(VideoActivity.this, videoFile.getName()));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
