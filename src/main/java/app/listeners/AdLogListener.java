/*
 * Ad listener that writes each load success or failure to the debug log under the "adlog" tag,
 * after calling the base handler. The activity passed to the constructor is not stored, so no
 * state is kept.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.obvotec.getdeletedmessages.MainActivity;

public class AdLogListener extends AdListener {

    public AdLogListener(MainActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("adlog", "failed");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("adlog", "loaded");
    }
}
