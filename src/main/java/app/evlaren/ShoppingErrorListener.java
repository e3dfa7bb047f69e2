/*
 * Volley error callback for the category request that ShoppingFragment queues. Volley delivers
 * either this or ShoppingResponseListener's onResponse for a request, never both.
 */
package app.evlaren;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotec.getdeletedmessages.R;

/**
 * Logs the error, closes the fragment's loading view and tells the user.
 */
public class ShoppingErrorListener implements Response.ErrorListener {

    public final ShoppingFragment fragment;

    public ShoppingErrorListener(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no HTTP reply arrived, such as on a timeout. It is only
        // concatenated into the log, where it prints as "null".
        NetworkResponse response = error.networkResponse;
        Log.e("ShoppingList", "Volley error: " + error.getMessage() + ", code: " + response);
        fragment.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(fragment.loadingLayout.getContext(), R.string.shop_not_loaded, Toast.LENGTH_SHORT).show();
    }
}
