/*
 * After b_2.setPaid(false), the Bundle returned by BuyIntentCallable.call must carry
 * b_2.USER_CANCELED under b_2.RESPONSE_CODE.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuyIntentCallableTest {

    @Test
    public void buyIntentAnswerIsUnpaid() throws Exception {
        // setPaid is called on the class, before the instance is created.
        b_2.setPaid(false);
        b_2 client = new b_2(RuntimeEnvironment.getApplication());
        Bundle answer = (Bundle) new BuyIntentCallable(client, 3, new SkuDetails("premium"), "inapp", null, new Bundle()).call();
        assertEquals(b_2.USER_CANCELED, answer.getInt(b_2.RESPONSE_CODE));
    }
}
