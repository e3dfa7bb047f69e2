// Stands in for me.jagar.chatvoiceplayerlibrary.VoicePlayerView (ChatVoicePlayer), which no registry here
// serves; written from its use in MediaAdapter and audio_list_row.
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.IOException;

/** Plays and pauses one audio file through MediaPlayer, with a play/pause button. */
public class VoicePlayerView extends LinearLayout {
    private final ImageButton playPauseButton;
    private MediaPlayer mediaPlayer;

    /**
     * In this stub the attributes reach only LinearLayout and the view is a lone play/pause
     * button, unlike the library's view, which also reads its own styling attributes, such as
     * showTiming, and shows a seek bar and the playing time.
     */
    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPauseButton = new ImageButton(context);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    onPause();
                } else {
                    mediaPlayer.start();
                    showControl(true);
                }
            }
        });
        addView(playPauseButton);
    }

    /** Prepares the file at this path for playing, in place of any file given before. */
    public void setAudio(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                showControl(false);
            }
        });
        showControl(false);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.d("VoicePlayerView", e.toString());
        }
    }

    public void setViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** Pauses the file if it is playing; a failure is printed and the button still shows "play". */
    public void onPause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showControl(false);
    }

    private void showControl(boolean playing) {
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
