/*
 * When run, loads the banner into the activity's bannerAd view and then requests an interstitial
 * with the same AdRequest.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.SendEmptyMessage;

public class SendEmptyAdLoader implements Runnable {
    public final SendEmptyMessage activity;
    public final AdRequest adRequest;

    public SendEmptyAdLoader(SendEmptyMessage activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        activity.bannerAd.loadAd(adRequest);
        // Completion is asynchronous: onAdLoaded publishes the ad on the activity's interstitialAd
        // field, and onAdFailedToLoad logs the message and nulls that field. After a failed load
        // the field therefore holds null, not an earlier ad.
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
                        activity.interstitialAd = null;

                    }
                });
    }
}
