/*
 * When run, starts the banner load on the held activity's adView and requests an interstitial ad
 * with the same AdRequest. The interstitial result arrives later through the callback. A loaded ad
 * is stored in activity.interstitialAd; a failure logs the error message and sets that field to
 * null, so the activity must treat null as no ad available.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.SendDirectWhatsappMessage;

public class SendDirectAdLoader implements Runnable {
    public final SendDirectWhatsappMessage activity;
    public final AdRequest adRequest;

    public SendDirectAdLoader(SendDirectWhatsappMessage activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        activity.adView.loadAd(adRequest);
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
