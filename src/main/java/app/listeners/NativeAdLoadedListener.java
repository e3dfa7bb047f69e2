/*
 * Receives a loaded native ad, logs it under "adlog" and stores it in MainActivity's nativeAd
 * field. Each new load replaces whatever ad the field held before.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obvotec.getdeletedmessages.MainActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.d("adlog", "loaded unified");
        this.activity.nativeAd = nativeAd;
    }
}
