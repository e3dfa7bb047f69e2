/*
 * Checks PurchaseActivity's two buttons. buy_remove_ads sets premium and finishes only when the
 * purchase reports paid; otherwise it shows the purchase_unpaid toast and stays open. no_thanks
 * stores DISABLED_PURCHASE in the APP_PURCHASE preferences without granting premium. The paid
 * state is switched through b_2.setPaid.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.b_2;
import com.obvotec.getdeletedmessages.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.PremiumChecker;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Runs after every test, so a setPaid(true) from one test never carries into the next.
     */
    @After
    public void unpaid() {
        b_2.setPaid(false);
    }

    @Test
    public void onlyAPaidPurchaseRemovesTheAds() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(R.id.buy_remove_ads).performClick();
        assertFalse(new PremiumChecker(activity).isPremium());
        assertEquals(activity.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The same button, pressed again after switching to paid, now succeeds.
        b_2.setPaid(true);
        activity.findViewById(R.id.buy_remove_ads).performClick();
        assertTrue(new PremiumChecker(activity).isPremium());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noThanksStopsThePrompt() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(R.id.no_thanks).performClick();
        // Mode 0 is Context.MODE_PRIVATE. The flag defaults to false here, so reading true proves
        // the button wrote it.
        assertTrue(activity.getSharedPreferences("APP_PURCHASE", 0).getBoolean("DISABLED_PURCHASE", false));
        assertFalse(new PremiumChecker(activity).isPremium());
    }
}
