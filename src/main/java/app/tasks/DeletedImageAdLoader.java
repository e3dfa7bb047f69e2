/*
 * Loads an interstitial ad for ImageActivityDeleted when run and stores the result on the
 * activity's interstitialAd field. InterstitialAd.load returns immediately and reports through the
 * callback later, so the field keeps its prior value until one of the two callbacks fires. Success
 * sets the ad; failure logs the message and sets the field to null, so the activity sees no ad.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.ImageActivityDeleted;

public class DeletedImageAdLoader implements Runnable {
    public final ImageActivityDeleted activity;
    public final AdRequest adRequest;

    public DeletedImageAdLoader(ImageActivityDeleted activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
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
