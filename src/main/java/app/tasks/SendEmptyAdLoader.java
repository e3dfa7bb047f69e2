package app.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.activity.SendEmptyMessage;

public class SendEmptyAdLoader implements Runnable {
    public final SendEmptyMessage message;
    public final AdRequest adRequest;

    public SendEmptyAdLoader(SendEmptyMessage message, AdRequest adRequest) {
        this.message = message;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        // Starts the banner in bannerAd, then requests an interstitial with the same AdRequest;
        // the two loads are independent.
        message.bannerAd.loadAd(adRequest);
        InterstitialAd.load(message.getApplicationContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        message.interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Failure drops any ad held before, so after a failed load interstitialAd
                        // is null until a later load succeeds.
                        message.interstitialAd = null;

                    }
                });
    }
}
