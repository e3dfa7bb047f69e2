/*
 * Walks the app from its launcher screen the way a user would and prints each activity's class
 * name and visible texts. launch visits at most 20 screens. On the intro, walkIntroPage presses
 * Next and answers whatever the page asked for. On any other screen, awaitStartedActivity waits up
 * to 3 seconds for a started intent. Each intent found is built into the next controller. The walk
 * ends when a non-intro screen starts nothing.
 */
package com.obvotec.getdeletedmessages;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its launcher does and prints each screen it reaches with the texts on it:
 * SplashScreen, then (first launch) the intro, walked through as a user who allows what each page
 * asks for, then MainActivity. Run it with the command in the README; it is not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashScreen.class).setup();
        // The 20-step bound stops an intro page that never moves on from looping forever.
        for (int step = 0; step < 20 && screen != null; step++) {
            Activity activity = screen.get();
            print(activity);
            boolean intro = activity instanceof SplashScreenActivity;
            Intent next = intro ? walkIntroPage(screen) : awaitStartedActivity(activity, 3000);
            if (next == null) {
                // An intro page that started no screen is walked again with the same controller,
                // which presses Next once more.
                if (intro) {
                    continue;
                }
                break;
            }
            // The next activity is built from the intent's component class and receives that
            // intent, so its extras arrive.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
    }

    /** Presses Next on the intro's current page and answers what the page asks for, as a user who allows it. */
    private static Intent walkIntroPage(ActivityController<? extends Activity> intro) {
        SplashScreenActivity activity = (SplashScreenActivity) intro.get();
        activity.nextButton.performClick();
        Intent asked;
        // Drains every intent the page started. One with a component is the next screen. An
        // implicit settings intent is answered by setting the state the page checks, then pause
        // and resume bring the page back as if returning from settings.
        while ((asked = shadowOf(activity).getNextStartedActivity()) != null) {
            if (asked.getComponent() != null) {
                return asked;
            }
            if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(asked.getAction())) {
                // Marks this package as exempt from battery optimizations in the shadow
                // PowerManager.
                shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                        .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
            } else if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(asked.getAction())) {
                // The flattened listener component in enabled_notification_listeners is how the
                // secure setting records granted notification access.
                Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                        new ComponentName(activity, NotificationListener.class).flattenToString());
            }
            intro.pause().resume();
        }
        // A permission request starts no activity, so it is answered here by granting every
        // requested permission and delivering the result. This is skipped once write storage is
        // already granted. The result array has two entries, which matches a request for two
        // permissions.
        if (shadowOf(activity).getLastRequestedPermission() != null
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Lets work posted by the result handler run before the next intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent awaitStartedActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        // A wall-clock deadline. Sleeping gives background threads time to finish, and idling
        // delivers the callbacks they posted.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return next;
    }

    private static void print(Activity activity) {
        // Idling first applies pending layout and text updates before the texts are read.
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof ViewPager) {
            // nothing draws here, so a page scroll never ends: show the current page's texts only
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // A child is the current page when its left edge equals current item times pager
                // width. For example, item 2 in a 1080-pixel-wide pager picks the child at left
                // 2160.
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    collect(pager.getChildAt(i), texts);
                }
            }
            return;
        }
        // A hidden view adds no text, and neither does anything under it.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Each text goes on its own indented line after the class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
