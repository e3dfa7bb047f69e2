package com.obvotec.getdeletedmessages;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PremiumChecker;

/**
 * Launch screen: after 1.2 s on a background thread it opens the intro on first launch. Otherwise
 * it opens MainActivity, showing the interstitial only if it is already loaded.
 */
public class SplashScreen extends AppCompatActivity {

    public PremiumChecker preferences;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        interstitialAd = new InterstitialAd(SplashScreen.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Loads the next ad after one is closed, so a later show has one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        preferences = new PremiumChecker(SplashScreen.this);
        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1200);
                    // Back during the delay finished this screen: open nothing.
                    if (isFinishing()) return;
                    // The default of true treats a missing key as a first launch.
                    // SplashScreenActivity.finishIntro sets it to false.
                    if (preferences.sharedPreferences.getBoolean("IsFirstTimeLaunch", true)) {
                        Intent intro = new Intent(getApplicationContext(), SplashScreenActivity.class);
                        startActivity(intro);
                    } else {
                        // show must run on the UI thread. MainActivity starts right after, so an
                        // ad not loaded within 1.2 s is not shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        });
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mainIntent);
                    }
                    // Called in both branches, so this screen never stays on the back stack.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        myThread.start();
    }


}
