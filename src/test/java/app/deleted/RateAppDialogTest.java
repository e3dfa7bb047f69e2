/*
 * Shows RateAppDialog in a bare FragmentActivity and taps its positive button. It checks two
 * effects: an ACTION_VIEW intent for the playlink_deleter address is started, and DISABLED becomes
 * true in the APP_RATER preferences.
 */
package app.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {

    @Test
    public void rateOpensTheStoreLinkAndStopsAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RateAppDialog dialog = new RateAppDialog();
        dialog.show(activity.getSupportFragmentManager(), "rate");
        // Idling runs the pending fragment transaction, so getDialog returns the created dialog
        // and its buttons exist.
        ShadowLooper.idleMainLooper();

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the started intent and the stored flag are read.
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.playlink_deleter), opened.getDataString());
        // The stored DISABLED flag is the only way the test sees that the dialog will stop asking.
        assertTrue(activity.getSharedPreferences("APP_RATER", 0).getBoolean("DISABLED", false));
    }
}
