/*
 * Covers the launch path. SplashScreen opens the intro, SplashScreenActivity, until the
 * IsFirstTimeLaunch flag in PremiumChecker's preferences is false, and opens MainActivity after
 * that. The intro tests walk the ViewPager with its next button: one page sends the user to
 * notification listener settings, and leaving the last page saves the flag as false and opens
 * MainActivity. A resume on the last page with listener access already granted finishes the intro
 * the same way, while a resume on an earlier page keeps that page.
 */
package com.obvotec.getdeletedmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import prefs.PremiumChecker;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Polls up to 50 times at 100 ms each, about five seconds, because the splash may start its
     * next screen late. Returns null if nothing starts in that time.
     */
    static Intent nextStarted(SplashScreen splash) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstLaunchOpensTheIntroThenMainActivity() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A fresh install has no flag yet, so the intro opens first.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Committing false makes the next splash skip the intro and open MainActivity.
        new PremiumChecker(RuntimeEnvironment.getApplication()).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void introNextMovesOnOpensListenerSettingsAndFinishes() {
        SplashScreenActivity intro = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ViewPager pager = intro.viewPager;
        // From page 0, next only advances to page 1.
        intro.nextButton.performClick();
        assertEquals(1, pager.getCurrentItem());

        // On page 3, next opens notification listener settings instead of advancing.
        pager.setCurrentItem(3);
        intro.nextButton.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());

        // Idling after the jump to page 4 lets the page change settle before next is pressed.
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        intro.nextButton.performClick();
        // Pressing next on page 4, the last page, stores false for the flag.
        assertFalse(new PremiumChecker(intro).sharedPreferences.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPagesMoveOnAndTheLastOneSavesTheFlag() {
        // Grants storage access up front, so next on page 2 moves straight on to page 3.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity intro = controller.get();
        intro.viewPager.setCurrentItem(2);
        intro.nextButton.performClick();
        assertEquals(3, intro.viewPager.getCurrentItem());

        // access granted in the settings: coming back to the last page finishes the intro
        Settings.Secure.putString(intro.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(intro, NotificationListener.class).flattenToString());
        // a resume before the notification-access page keeps the page, here the battery one
        intro.viewPager.setCurrentItem(1);
        // Pausing and resuming on page 1 must not jump ahead, even though listener access is now
        // granted.
        controller.pause().resume();
        assertEquals(1, intro.viewPager.getCurrentItem());
        intro.viewPager.setCurrentItem(4);
        // Resuming on page 4 with access granted finishes the intro just as the next button would.
        controller.pause().resume();
        assertFalse(new PremiumChecker(intro).sharedPreferences.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
