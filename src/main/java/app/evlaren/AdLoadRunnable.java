/*
 * Runs on the UI thread, posted there by ChatFragment, to start both ads of the chat screen with
 * one AdRequest: the fragment's banner and an interstitial. The interstitial callback writes its
 * result into the fragment's interstitialAd field.
 */
package app.evlaren;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadRunnable implements Runnable {
    public final ChatFragment fragment;
    public final AdRequest request;

    public AdLoadRunnable(ChatFragment fragment, AdRequest adRequest) {
        this.fragment = fragment;
        this.request = adRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.adView.loadAd(this.request);
        // Loading is asynchronous, so until a callback runs the fragment keeps whatever
        // interstitial it had; a failure logs the error message and clears the field to null.
        InterstitialAd.load(this.fragment.context, "ca-app-pub-0000000000000000/0000000000", this.request, new InterstitialAdLoadCallback() {
            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String message = loadAdError.getMessage();
                Log.i("TAG", message);
                AdLoadRunnable.this.fragment.interstitialAd = null;
            }

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdLoadRunnable.this.fragment.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }
}
