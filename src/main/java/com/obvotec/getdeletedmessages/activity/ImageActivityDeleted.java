/*
 * Shows one restored image full screen by decoding the file named in the "file_path" extra
 * straight into an ImageView. For non-premium users, a worker thread builds an ad request and
 * hands DeletedImageAdLoader to the main thread. The up button later shows whatever interstitial
 * has been set, then closes the screen.
 */
package com.obvotec.getdeletedmessages.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;

import app.tasks.DeletedImageAdLoader;
import prefs.PremiumChecker;

/**
 * Full-screen view of the one restored image given as "file_path". Non-premium users get the
 * interstitial when they leave the screen.
 */
public class ImageActivityDeleted extends AppCompatActivity {
    public String filePath;
    /**
     * Never assigned in this class; it stays null until set from outside, and onSupportNavigateUp
     * checks for that.
     */
    public InterstitialAd interstitialAd;
    public PremiumChecker adSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_deleted);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The bar is not null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.adSettings = new PremiumChecker(this);
        if (!this.adSettings.isPremium()) {
            new Thread() {
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new DeletedImageAdLoader(ImageActivityDeleted.this, adRequest));
                }
            }.start();
        }
        filePath = getIntent().getStringExtra("file_path");
        ImageView imageView = findViewById(R.id.deleted_image);
        // decodeFile returns null for a missing or undecodable file, which leaves the view blank
        // instead of failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!adSettings.isPremium()) {
            if (interstitialAd != null)
                interstitialAd.show(ImageActivityDeleted.this);
            else
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        // finish runs whether or not an ad was shown.
        finish();
        return true;
    }
}
