// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves. No ad is ever served: every load ends in the failure callback.
package com.google.android.gms.ads;

/** Told of the ad events of a banner, a legacy interstitial or an AdLoader; does nothing itself. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
