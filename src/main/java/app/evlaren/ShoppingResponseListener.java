/*
 * Parses the category request's JSON reply into CategoryItem objects, appends them to
 * ShoppingFragment.categories, then hides the loading view and redraws the static adapter. For a
 * reply such as
 * {"error":false,"product_cat":[{"product_cat_id":1,"product_cat_name":"A","image_path":"p"}]},
 * one item is added with id 1, name "A" and image "p". With "error" true, only the "message" field
 * is logged.
 */
package app.evlaren;

import android.util.Log;
import android.view.View;

import app.models.CategoryItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingResponseListener implements Response.Listener<String> {

    public final ShoppingFragment fragment;

    public ShoppingResponseListener(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.e("ShoppingList", "response: " + response);
        try {
            JSONObject obj = new JSONObject(response);
            boolean hasError = obj.getBoolean("error");
            if (!hasError) {

                JSONArray categoryArray = obj.getJSONArray("product_cat");
                for (int i = 0; i < categoryArray.length(); i++) {

                    // Items are appended as they are built, so a JSONException partway through
                    // keeps those already added.
                    JSONObject categoryObj = (JSONObject) categoryArray.get(i);
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.id = categoryObj.getInt("product_cat_id");
                    categoryItem.name = categoryObj.getString("product_cat_name");
                    categoryItem.image = categoryObj.getString("image_path");
                    ShoppingFragment.categories.add(categoryItem);
                }

            } else {
                String errorMsg = obj.getString("message");
                Log.e("ShoppingList", errorMsg);
            }

        } catch (JSONException e) {
            Log.e("ShoppingList", "json parsing error: " + e.getMessage());
        }
        // Reached after success, a server error flag or a JSON parse error alike.
        fragment.loadingLayout.setVisibility(View.GONE);
        ShoppingFragment.shoppingAdapter.notifyDataSetChanged();
    }
}
