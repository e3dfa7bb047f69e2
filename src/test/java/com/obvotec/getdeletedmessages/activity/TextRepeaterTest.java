/*
 * Drives TextRepeater through its form. generate fills the count and separator boxes, presses
 * generate, idles the main looper and returns the display text. The first test runs AsyncTask work
 * inline and checks each separator mix, the blank-count toast, the over-5000 warning dialog and
 * the other-character box. Because the display keeps its last result, rejected counts return the
 * previous output. The second test queues the task instead, so the screen can be destroyed while
 * its progress dialog is showing.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextRepeaterTest {

    /**
     * Shared with generate, so each test must assign it before calling generate.
     */
    TextRepeater activity;

    /**
     * The checkbox states are set on every call, so one call's choices never carry into the next.
     */
    String generate(String count, boolean space, boolean newLine) {
        ((EditText) activity.findViewById(R.id.number)).setText(count);
        ((CheckBox) activity.findViewById(R.id.add_space)).setChecked(space);
        ((CheckBox) activity.findViewById(R.id.add_new_line)).setChecked(newLine);
        activity.findViewById(R.id.generate).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(R.id.display)).getText().toString();
    }

    @Test
    public void repeatsTheTextWithTheChosenSeparators() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(TextRepeater.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_repeat)).setText("hi");

        // Space and new line each follow every copy, including the last: 3 with a space gives "hi
        // hi hi " with a trailing space.
        assertEquals("hihihi", generate("3", false, false));
        assertEquals("hi hi hi ", generate("3", true, false));
        assertEquals("hi\nhi\n", generate("2", false, true));
        // With both boxes checked, the space comes before the newline in each copy.
        assertEquals("hi \nhi \n", generate("2", true, true));

        // a blank count only shows its toast
        assertEquals("hi \nhi \n", generate(" ", true, true));
        assertEquals(activity.getString(R.string.please_enter_count), ShadowToast.getTextOfLatestToast());

        // over 5000 only shows the warning dialog
        assertEquals("hi \nhi \n", generate("5001", true, true));
        // Each rejection shows a new warning dialog, so the later check compares against this
        // instance.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(activity.getString(R.string.warning),
                ((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // more digits than an int holds is over 5000 too
        assertEquals("hi \nhi \n", generate("99999999999", true, true));
        // 99999999999 is larger than Integer.MAX_VALUE, yet it still brings up a fresh warning
        // dialog instead of failing.
        assertTrue(ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog().isShowing());

        // other characters follow the text with the same separators
        ((CheckBox) activity.findViewById(R.id.add_other)).setChecked(true);
        ((EditText) activity.findViewById(R.id.other_char)).setText("!");
        // With new line, the ! follows hi directly; in the next case, with space, the space comes
        // between hi and the !.
        assertEquals("hi!\nhi!\n", generate("2", false, true));
        assertEquals("hi !hi !", generate("2", true, false));
        // spaces around the count are ignored
        assertEquals("hi!hi!", generate(" 2 ", false, false));
    }

    @Test
    public void closingTheScreenWhileGeneratingDropsTheTaskAndItsDialog() {
        List<Runnable> queued = new ArrayList<>();
        // Collects the AsyncTask body instead of running it, so the task is still pending when the
        // screen closes.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<TextRepeater> controller = Robolectric.buildActivity(TextRepeater.class).setup();
        activity = controller.get();
        ((EditText) activity.findViewById(R.id.text_repeat)).setText("hi");
        generate("2", false, false);
        // The progress dialog is showing while the task waits.
        assertTrue(activity.progressDialog.isShowing());
        controller.pause().stop().destroy();
        // Destroying the activity dismisses the dialog.
        assertFalse(activity.progressDialog.isShowing());
        // Running the queued task afterwards must leave the display empty, so its result no longer
        // reaches the destroyed screen.
        queued.get(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) activity.findViewById(R.id.display)).getText().toString());
    }
}
