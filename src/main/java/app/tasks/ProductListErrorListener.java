/*
 * Handles a failed Volley request for ProductListActivity by logging the error and closing its
 * progress dialog if it is showing; the product list itself is left unchanged.
 */
package app.tasks;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotec.getdeletedmessages.activity.ProductListActivity;

public class ProductListErrorListener implements Response.ErrorListener {
    public final ProductListActivity activity;

    public ProductListErrorListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // networkResponse may be null when no HTTP response arrived, and string concatenation then
        // prints "null".
        Log.e("ProductList", "Volley error: " + error.getMessage() + ", code: " + networkResponse);
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    }
}
