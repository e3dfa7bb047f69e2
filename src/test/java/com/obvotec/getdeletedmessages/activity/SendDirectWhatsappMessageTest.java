/*
 * Checks the send button of SendDirectWhatsappMessage. With an empty number it sets an error on
 * the field and starts nothing. Otherwise it starts an ACTION_VIEW intent whose phone query holds
 * only the digits and whose text query holds the message.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendDirectWhatsappMessageTest {

    @Test
    public void sendOpensTheChatOfTheNumberOrAsksForOne() {
        SendDirectWhatsappMessage activity = Robolectric.buildActivity(SendDirectWhatsappMessage.class).setup().get();
        EditText number = activity.findViewById(R.id.phone_number);

        activity.findViewById(R.id.send_direct).performClick();
        assertEquals(activity.getString(R.string.enter_number), number.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "+1 555 0100" comes out as 15550100, with the plus sign and spaces dropped.
        number.setText("+1 555 0100");
        ((EditText) activity.findViewById(R.id.direct_message)).setText("hi & bye");
        activity.findViewById(R.id.send_direct).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("15550100", chat.getData().getQueryParameter("phone"));
        // Reading the text back through getQueryParameter shows the & was encoded and did not
        // split the query.
        assertEquals("hi & bye", chat.getData().getQueryParameter("text"));
    }
}
