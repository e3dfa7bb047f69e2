/*
 * Offers the one in-app product, remove_ads. Buying runs a BuyIntentCallable and reads the
 * response code from the Bundle it returns. Only b_2.OK marks the user premium through
 * PremiumChecker and closes the screen; any other result leaves the screen open so the user can
 * try again. Declining stores a flag instead and closes the screen.
 */
package com.obvotec.getdeletedmessages.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.obvotec.getdeletedmessages.R;

import app.tasks2.BuyIntentCallable;
import prefs.PremiumChecker;

/**
 * The remove-ads offer that PurchasePromptRunnable opens. A paid purchase makes the user premium;
 * "no thanks" stops the prompt (DISABLED_PURCHASE in "APP_PURCHASE").
 */
public class PurchaseActivity extends AppCompatActivity {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public PremiumChecker premiumChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        premiumChecker = new PremiumChecker(this);

        findViewById(R.id.buy_remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyRemoveAds();
            }
        });
        findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 is MODE_PRIVATE, and commit writes the flag synchronously, so it is
                // stored before the screen closes.
                getSharedPreferences("APP_PURCHASE", 0).edit().putBoolean("DISABLED_PURCHASE", true).commit();
                finish();
            }
        });
    }

    public void buyRemoveAds() {
        int responseCode;
        try {
            // call runs synchronously on the caller's thread, which here is the click handler on
            // the main thread, and its result is cast to Bundle.
            Bundle answer = (Bundle) new BuyIntentCallable(new b_2(this), 3, new SkuDetails(SKU_REMOVE_ADS), "inapp", null, new Bundle()).call();
            responseCode = answer.getInt(b_2.RESPONSE_CODE);
        } catch (RemoteException e) {
            // A RemoteException yields -1, which is then compared with b_2.OK like any returned
            // code.
            responseCode = -1;
        }
        if (responseCode == b_2.OK) {
            premiumChecker.setPremium();
            Toast.makeText(this, getString(R.string.purchase_paid), Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.purchase_unpaid), Toast.LENGTH_LONG).show();
        }
    }
}
