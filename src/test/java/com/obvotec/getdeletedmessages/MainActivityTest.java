package com.obvotec.getdeletedmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.getdeletedmessages.activity.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.deleted.MessageDatabase;
import app.evlaren.ChatFragment;
import app.evlaren.MediaFragment;
import app.evlaren.ShoppingFragment;
import app.evlaren.StatusFragment;
import app.listeners.PurchasePromptRunnable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsFourTabsEachWithItsFragment() {
        MainActivity activity = start();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Class<?>[] expected = {ChatFragment.class, StatusFragment.class, MediaFragment.class, ShoppingFragment.class};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            assertTrue(expected[i].isInstance(activity.getSupportFragmentManager().getFragments().stream()
                    .filter(expected[i]::isInstance).findFirst().orElse(null)));
        }
        // the service is started, so its onStartCommand runs
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationListener.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void accessDialogSettingsOpensListenerSettings() {
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(next.getAction()));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next.getAction());
    }

    @Test
    public void deleteAllWithYesEmptiesTableAndReopens() {
        MessageDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication());
        db.insertMessage("Ann", "hi", "Ann", "1");
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, new MessageDatabase(RuntimeEnvironment.getApplication()).countAll());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).peekNextStartedActivity() == null ? null : lastStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchasePromptOpensOnFourthRun() {
        MainActivity activity = start(); // the first run
        for (int run = 2; run <= 4; run++) {
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            new PurchasePromptRunnable(activity, null).run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            boolean purchase = next != null && PurchaseActivity.class.getName().equals(next.getComponent().getClassName());
            assertEquals(run == 4, purchase);
        }
    }

    private static String lastStarted(MainActivity activity) {
        Intent intent, last = null;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            last = intent;
        }
        return last.getComponent().getClassName();
    }
}
