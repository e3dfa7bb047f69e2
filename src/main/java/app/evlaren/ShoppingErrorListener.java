package app.evlaren;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs the error; the fragment argument is not kept.
 */
public class ShoppingErrorListener implements Response.ErrorListener {

    public ShoppingErrorListener(ShoppingFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        Log.e("ShoppingList", "Volley error: " + error.getMessage() + ", code: " + response);
    }
}
