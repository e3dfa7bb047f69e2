/*
 * Checks that SendEmptyMessage's copy button puts blocks of six no-break spaces on the clipboard,
 * one block for each unit of the count typed into editText3. The clipboard is read after each
 * click, so each check sees only what that click copied.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendEmptyMessageTest {

    /**
     * Six U+00A0 no-break spaces, making one block per requested line.
     */
    static final String BLOCK = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";

    @Test
    public void copyButtonPutsTheNoBreakSpaceTextOnTheClipboard() {
        SendEmptyMessage activity = Robolectric.buildActivity(SendEmptyMessage.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        EditText count = activity.findViewById(R.id.editText3);

        count.setText("1");
        activity.findViewById(R.id.image4).performClick();
        assertEquals(BLOCK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        count.setText("3");
        activity.findViewById(R.id.image4).performClick();
        // A count of 3 puts a newline before each block, while a count of 1 gives the bare block
        // with no newline.
        String three = "\n" + BLOCK + "\n" + BLOCK + "\n" + BLOCK;
        assertEquals(three, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an empty field keeps the last count
        count.setText("");
        activity.findViewById(R.id.image4).performClick();
        assertEquals(three, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
