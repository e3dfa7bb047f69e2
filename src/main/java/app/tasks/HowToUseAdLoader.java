/*
 * When run, starts the banner load on HowToUse's adView and then requests an interstitial ad with
 * the same AdRequest.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.HowToUse;

public class HowToUseAdLoader implements Runnable {
    public final HowToUse activity;
    public final AdRequest adRequest;

    public HowToUseAdLoader(HowToUse activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        activity.adView.loadAd(adRequest);
        // The interstitial arrives asynchronously, so activity.interstitialAd keeps whatever it
        // held before until a callback runs.
        InterstitialAd.load(activity.getApplicationContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        activity.interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // A failure clears the field, dropping any ad left from an earlier load,
                        // so the activity must handle null.
                        activity.interstitialAd = null;
                    }
                });


    }
}
