/*
 * Drives MainActivity and its helpers under Robolectric. Each test builds the activity through
 * start(), which also drains the main looper, so dialogs and fragments shown during startup exist
 * before anything is checked. The tests cover the four tab fragments and the started
 * NotificationListener service, the access dialog's positive button opening listener settings, and
 * the delete-all flow clearing MessageDatabase and restarting the activity. They also check that
 * the purchase prompt opens only on the fourth run and that the banner ad is requested only
 * without premium. Dialog buttons are pressed through clickDialogButton, which acts on whichever
 * dialog was shown last.
 */
package com.obvotec.getdeletedmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.obvotec.getdeletedmessages.activity.HowToUse;
import com.obvotec.getdeletedmessages.activity.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.deleted.MessageDatabase;
import app.evlaren.ChatFragment;
import app.evlaren.MediaFragment;
import app.evlaren.ShoppingFragment;
import app.evlaren.StatusFragment;
import app.listeners.PurchasePromptRunnable;
import prefs.PremiumChecker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity through create, start and resume, then drains the main looper so work
     * posted during startup, such as dialogs, has already run.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Presses a button of the most recently shown dialog, so the caller must make sure the dialog
     * it means is the latest one. The looper is drained afterwards so the click's posted effects
     * land.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsFourTabsWithTheirFragmentsAndStartsTheListener() {
        MainActivity activity = start();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Class<?>[] tabs = {ChatFragment.class, StatusFragment.class, MediaFragment.class, ShoppingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Selecting each page without smooth scrolling and then idling lets the pager attach
            // that page's fragment. The check relies on the fragment manager listing fragments in
            // tab order: chat, status, media, shopping.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            assertTrue(tabs[i].isInstance(activity.getSupportFragmentManager().getFragments().get(i)));
        }
        // The first started service must be the notification listener, started during startup.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationListener.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void accessDialogSettingsOpensListenerSettings() {
        MainActivity activity = start();
        // Drains every activity start queued during startup, so the next getNextStartedActivity
        // returns only what the dialog click launches.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteAllWithYesEmptiesTableAndReopens() {
        // One row is stored before the activity starts, so the delete has something to remove;
        // countAll afterwards shows that the table was emptied.
        new MessageDatabase(RuntimeEnvironment.getApplication()).insertMessage("Ann", "hi", "Ann", "1");
        MainActivity activity = start();
        // Selecting the delete-all item returns true and shows a confirmation dialog, which the
        // positive click below answers.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all)));
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, new MessageDatabase(RuntimeEnvironment.getApplication()).countAll());
        // After the delete, the activity starts a new MainActivity and finishes the old instance.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchasePromptOpensOnTheFourthRun() throws InterruptedException {
        MainActivity activity = start(); // onCreate is the first run
        // Runs two, three and four are simulated by calling PurchasePromptRunnable directly. Only
        // the fourth may start PurchaseActivity; the earlier ones start nothing or something else.
        for (int run = 2; run <= 4; run++) {
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            Thread.sleep(2); // the prompt also needs time past the first run's timestamp
            new PurchasePromptRunnable(activity, new AdRequest.Builder().build()).run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(run == 4, next != null && PurchaseActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void bannerIsRequestedOnlyWithoutPremium() throws InterruptedException {
        // Only created here, so the AdListener is attached before start and resume run.
        ActivityController<HowToUse> free = Robolectric.buildActivity(HowToUse.class).create();
        AtomicBoolean requested = new AtomicBoolean();
        // In this environment the ad load fails, so a call to onAdFailedToLoad is taken as proof
        // that a request was made.
        free.get().adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                requested.set(true);
            }
        });
        free.start().resume();
        // Polls up to 100 times at 20 ms each, about two seconds, idling the looper each time so
        // the ad library's callback can be delivered.
        for (int i = 0; i < 100 && !requested.get(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(requested.get());

        // Marking premium in PremiumChecker before a second activity is built must hide the banner
        // view instead of requesting an ad.
        new PremiumChecker(RuntimeEnvironment.getApplication()).setPremium();
        HowToUse premium = Robolectric.buildActivity(HowToUse.class).setup().get();
        assertEquals(View.GONE, premium.adView.getVisibility());
    }
}
