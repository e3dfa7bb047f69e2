/*
 * Requests an interstitial ad for ImageActivity when run, with no banner load. The load completes
 * asynchronously: onAdLoaded stores the ad in activity.interstitialAd, while onAdFailedToLoad logs
 * the error message under the tag "TAG" and nulls the field. Code on the activity that shows the
 * ad therefore has to check for null first.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.ImageActivity;

public class ImageAdLoader implements Runnable {
    public final ImageActivity activity;
    public final AdRequest adRequest;

    public ImageAdLoader(ImageActivity activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        InterstitialAd.load(activity.getApplicationContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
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
