package app.evlaren;

import android.util.Log;

import b2.i_2;
import b2.m_2;
import b2.q_2;

/**
 * Only logs the error; the fragment argument is not kept.
 */
public class ShoppingErrorListener implements m_2.a_2 {

    public ShoppingErrorListener(ShoppingFragment fragment) {
    }

    @Override
    public void a(q_2 error) {
        i_2 response = error.m;
        Log.e("ShoppingList", "Volley error: " + error.getMessage() + ", code: " + response);
    }
}
