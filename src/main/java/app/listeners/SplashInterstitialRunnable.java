/*
 * Loads an interstitial ad for the splash screen and stores it in the activity's interstitialAd
 * field when loading succeeds. When loading fails, the field is set to null. The load call returns
 * at once and the result arrives later through the callback. Code that reads the field must
 * therefore allow for it not being set yet.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.SplashScreenActivity;

public class SplashInterstitialRunnable implements Runnable {

    public final SplashScreenActivity activity;
    public final AdRequest request;

    public SplashInterstitialRunnable(SplashScreenActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        InterstitialAd.load(this.activity.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this.request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                SplashInterstitialRunnable.this.activity.interstitialAd = interstitialAd;
                Log.i("SplashScreenActivity", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("SplashScreenActivity", loadAdError.getMessage());
                // Setting the field to null on failure means no ad from an earlier load is left in
                // it.
                SplashInterstitialRunnable.this.activity.interstitialAd = null;
            }
        });
    }
}
