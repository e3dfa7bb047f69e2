/*
 * On each run, decides whether to open PurchaseActivity, using a launch counter and a last-prompt
 * time kept in the APP_PURCHASE shared preferences. It then starts loading an interstitial ad into
 * MainActivity.interstitialAd. The counter goes up on each run unless DISABLED_PURCHASE is set.
 * Once the count passes three, the prompt is shown and both the counter and the time are reset.
 * The preference edits are committed on both branches before the ad load begins.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obvotec.getdeletedmessages.MainActivity;
import com.obvotec.getdeletedmessages.activity.PurchaseActivity;

public class PurchasePromptRunnable implements Runnable {

    public final MainActivity activity;
    public final AdRequest request;

    public PurchasePromptRunnable(MainActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        boolean showPrompt;
        Context context = activity;
        Log.d("logErrpr", "check");
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_PURCHASE", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        long lastPrompt = sharedPreferences.getLong("LAST_PROMPT_PURCHASE", 0);
        // A stored value of 0 means no prompt time was ever recorded. The current time is saved
        // instead, so the comparison below never measures against time zero.
        if (lastPrompt == 0) {
            edit.putLong("LAST_PROMPT_PURCHASE", currentTimeMillis);
            lastPrompt = currentTimeMillis;
        }
        if (!sharedPreferences.getBoolean("DISABLED_PURCHASE", false)) {
            // Example: a stored count of 3 becomes 4, which is over three, so the prompt shows if
            // the clock has moved past the last prompt time. Stored counts of 0 to 2 become 1 to 3
            // and are only saved.
            int launches = sharedPreferences.getInt("LAUNCHES_PURCHASE", 0) + 1;
            // prompt after more than three launches; no minimum delay since the last prompt
            if (launches <= 3 || currentTimeMillis <= lastPrompt + 0L) {
                showPrompt = false;
            } else {
                showPrompt = true;
            }
            edit.putInt("LAUNCHES_PURCHASE", launches);
        } else {
            showPrompt = false;
        }
        Log.d("logErrpr", "valu " + showPrompt);
        if (showPrompt) {
            // Showing the prompt resets the counter to 0 and stamps the current time. Example:
            // after a reset, runs give counts 1, 2, 3 and 4, so the fourth run after a prompt
            // shows it again.
            edit.putInt("LAUNCHES_PURCHASE", 0).putLong("LAST_PROMPT_PURCHASE", System.currentTimeMillis()).commit();
            Log.d("logErrpr", "checkintrue");
            context.startActivity(new Intent(context, PurchaseActivity.class));
        } else {
            edit.commit();
        }
        // The ad load runs whether or not the prompt was shown. Its callback stores the ad on the
        // activity on success and sets the field to null on failure.
        InterstitialAd.load(this.activity.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this.request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                PurchasePromptRunnable.this.activity.interstitialAd = interstitialAd;
                Log.i("MainActivity", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("MainActivity", loadAdError.getMessage());
                PurchasePromptRunnable.this.activity.interstitialAd = null;
            }
        });
    }
}
