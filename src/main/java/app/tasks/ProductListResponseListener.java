/*
 * Parses a JSON product list returned for ProductListActivity and appends one ProductItem per
 * entry to the activity's static productList. It then closes the progress dialog and refreshes the
 * static adapter.
 */
package app.tasks;

import android.util.Log;

import app.models.ProductItem;

import com.android.volley.Response;
import com.obvotec.getdeletedmessages.activity.ProductListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResponseListener implements Response.Listener<String> {
    public final ProductListActivity activity;

    public ProductListResponseListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("ProductList", "response: " + response);
        ProductItem productItem;
        try {
            JSONObject jObj = new JSONObject(response);
            // A response with error set to true carries a message instead of product_list, and
            // that message is only logged.
            boolean error = jObj.getBoolean("error");

            if (!error) {
                JSONArray productArray = jObj.getJSONArray("product_list");

                for (int i = 0; i < productArray.length(); i++) {

                    JSONObject productObj = (JSONObject) productArray.get(i);
                    productItem = new ProductItem();
                    // Each entry must hold an integer product_id. A missing or non-integer value
                    // throws and stops the loop, and items already added stay in the list.
                    productObj.getInt("product_id");
                    productItem.name = productObj.getString("product_name");
                    productItem.image = productObj.getString("image_path");
                    productItem.url = productObj.getString("product_link");
                    ProductListActivity.productList.add(productItem);
                }

            } else {
                String errorMsg = jObj.getString("message");
                Log.e("ProductList", errorMsg);
            }
        } catch (final JSONException e) {
            Log.e("ProductList", "json parsing error: " + e.getMessage());
        }
        // Runs after success, server error or parse failure alike, so the dialog always closes and
        // the adapter redraws whatever was added.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        ProductListActivity.adapter.notifyDataSetChanged();

    }
}
