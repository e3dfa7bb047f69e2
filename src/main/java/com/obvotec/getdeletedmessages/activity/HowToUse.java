/*
 * Shows usage instructions with two buttons: one opens the system app-details settings page for
 * this app, the other opens a video link in whatever app handles a view intent. For users who are
 * not premium, it builds an ad request on a worker thread and runs HowToUseAdLoader with it on the
 * UI thread. For premium users the banner is hidden.
 */
package com.obvotec.getdeletedmessages.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.HowToUseAdLoader;

import prefs.PremiumChecker;

public class HowToUse extends AppCompatActivity {
    public AdView adView;
    public PremiumChecker adSettings;

    /**
     * Null until assigned elsewhere; the settings button checks for null and only logs when no ad
     * is ready.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_use);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_how_to_use);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setTitle(R.string.how_it_work);
            } catch (NullPointerException nullPointerException) {
                Log.d("Exception", nullPointerException.toString());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        adView = findViewById(R.id.adView);
        adSettings = new PremiumChecker(this);
        if (!adSettings.isPremium()) {
            // Only the request is built on the background thread; the loader goes through
            // runOnUiThread because Android views may only be touched on the main thread.
            new Thread() {
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new HowToUseAdLoader(HowToUse.this, adRequest));
                }
            }.start();
        } else
            adView.setVisibility(View.GONE);

        ((Button) findViewById(R.id.openSettings)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Premium users skip the ad entirely and go straight to the settings page.
                if (!adSettings.isPremium()) {
                    if (interstitialAd != null)
                        interstitialAd.show(HowToUse.this);
                    else
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                // The settings page opens whether or not an ad was shown; the "package" URI built
                // from getPackageName selects this app's own details page.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        ((Button) findViewById(R.id.watch_video)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://www.youtube.com/watch?v=jEv8Qqt5c0U");
                // Uses the generic view action, so the system picks the browser or video app that
                // handles the link.
                Intent intent = new Intent("android.intent.action.VIEW", webpage);
                startActivity(intent);
            }
        });
    }
}
