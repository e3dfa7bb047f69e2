/*
 * Checks that the openSettings button in HowToUse starts the system app-details settings screen
 * for this app's own package, passed as a package: URI in the intent data.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToUseTest {

    @Test
    public void settingsButtonOpensThisAppsDetails() {
        HowToUse activity = Robolectric.buildActivity(HowToUse.class).setup().get();
        activity.findViewById(R.id.openSettings).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        // Because the data URI names the package, the settings open on this app's own page.
        assertEquals("package:com.obvotec.getdeletedmessages", started.getData().toString());
    }
}
