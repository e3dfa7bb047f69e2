/*
 * Starts the two ad loads a MediaFragment uses. run() loads the banner into the fragment's adView.
 * It also requests an interstitial, whose callback writes the loaded ad, or null on failure, into
 * the fragment's interstitialAd field. MediaFragment builds the request on a worker thread and
 * posts this task to the UI thread.
 */
package app.evlaren;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadTask implements Runnable {

    public final MediaFragment fragment;
    public final AdRequest request;

    public AdLoadTask(MediaFragment fragment, AdRequest adRequest) {
        this.fragment = fragment;
        this.request = adRequest;
    }

    @Override
    public void run() {
        try {
            fragment.adView.loadAd(request);
            InterstitialAd.load(fragment.getContext(), "ca-app-pub-0000000000000000/0000000000", request, new InterstitialAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("TAG", loadAdError.getMessage());
                    // With null here, the fragment's delete, share and cancel actions log a
                    // message instead of showing an ad.
                    fragment.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    fragment.interstitialAd = interstitialAd;
                    Log.i("TAG", "onAdLoaded");
                }
            });
        } catch (Exception e) {
            Log.d("ex", e.toString());
        }
    }
}
