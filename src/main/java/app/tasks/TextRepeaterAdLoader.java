/*
 * When run, loads TextRepeater's bannerAd and an interstitial with one AdRequest, logging under
 * the repeater's className tag rather than a fixed one.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.TextRepeater;

public class TextRepeaterAdLoader implements Runnable {
    public final TextRepeater repeater;
    public final AdRequest adRequest;

    public TextRepeaterAdLoader(TextRepeater repeater, AdRequest adRequest) {
        this.repeater = repeater;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        repeater.bannerAd.loadAd(adRequest);
        // The interstitial result comes back asynchronously through the callback. Success stores
        // it in repeater.interstitialAd; failure logs the message and resets the field to null, so
        // callers showing the ad must check for null.
        InterstitialAd.load(repeater.getApplicationContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID"
                , adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        repeater.interstitialAd = ad;
                        Log.i(repeater.className, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(repeater.className, loadAdError.getMessage());
                        repeater.interstitialAd = null;
                    }
                });

    }
}
