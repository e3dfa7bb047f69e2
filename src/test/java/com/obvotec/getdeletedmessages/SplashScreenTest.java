package com.obvotec.getdeletedmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.PremiumChecker;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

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
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        new PremiumChecker(RuntimeEnvironment.getApplication()).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void introNextMovesOnOpensListenerSettingsAndFinishes() {
        SplashScreenActivity intro = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ViewPager pager = SplashScreenActivity.viewPager;
        intro.nextButton.performClick();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(3);
        intro.nextButton.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());

        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        intro.nextButton.performClick();
        assertFalse(new PremiumChecker(intro).sharedPreferences.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
