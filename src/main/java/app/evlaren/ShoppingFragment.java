/*
 * Shows a shop screen with two parts: an animated image that opens a web page in a custom tab, and
 * a list of product categories fetched over HTTP. onCreateView creates an empty categories list
 * and a CategoryAdapter over it, then checks connectivity. If the device is online, it queues a
 * Volley GET whose listeners fill the list, hide the loading view and refresh the adapter. The
 * adapter, list and RecyclerView are static so those listener classes reach them through the
 * class, and each onCreateView replaces them.
 */
package app.evlaren;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.CategoryAdapter;
import app.models.CategoryItem;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.utills.App;

import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.Glide;

public class ShoppingFragment extends Fragment {
    /**
     * Static so ShoppingResponseListener can call notifyDataSetChanged on it after filling
     * categories.
     */
    public static RecyclerView.Adapter shoppingAdapter;
    /**
     * The list the adapter reads. A fresh empty list is assigned each time the view is created,
     * and the response listener appends to whichever list is current.
     */
    public static ArrayList<CategoryItem> categories;
    public static RecyclerView shoppingRecycler;
    public View rootView;
    /**
     * Overlay shown while the request runs; both the response and the error listener hide it.
     */
    public RelativeLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopping_fragment, container, false);
        ImageView gamesImage = rootView.findViewById(R.id.CorrWrong);
        Context context = getContext();

        // Glide loads the GIF drawable and plays it in the image view.
        Glide.with(this).load(R.drawable.games_gif).into(gamesImage);
        gamesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    CustomTabsIntent.Builder builder;
                    CustomTabsIntent customTabsIntent;

                    builder = new CustomTabsIntent.Builder();
                // The custom tab's toolbar uses the app's primary dark colour.
                builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

                Context context = getActivity();
                customTabsIntent = builder.build();


                Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                try {
                    // Pinned to one browser package. If that package is not installed, startActivity
                    // throws ActivityNotFoundException, which is logged, and the tap does nothing.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, uri);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingDial);
        shoppingRecycler = rootView.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that item changes don't alter the list's own size, so it can skip a
        // full relayout.
        shoppingRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        shoppingRecycler.setLayoutManager(mLayoutManager);
        shoppingRecycler.setItemAnimator(new DefaultItemAnimator());

        categories = new ArrayList<CategoryItem>();
        Log.d("ShoppingList", categories.toString());

        // The adapter starts over the empty list, so nothing shows until the response listener
        // fills it.
        shoppingAdapter = new CategoryAdapter(getContext(), categories);
        shoppingRecycler.setAdapter(shoppingAdapter);
        shoppingRecycler.addOnItemTouchListener(new CategoryAdapter.CategoryTouchListener(getActivity(), shoppingRecycler, new CategoryFragmentClickListener(this)));
        // Stays false if the check throws, which takes the offline branch.
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which counts as
            // offline here.
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        if (isConnected) {

            loadingLayout.setVisibility(View.VISIBLE);


            // The path is appended directly, so the base URL string must end with "/".
            Request<String> categoryRequest = new StringRequest(Request.Method.GET, getString(R.string.shop_base_url) + "get_product_category.php?hId=1",
                    new ShoppingResponseListener(this), new ShoppingErrorListener(this));
            // Adding request to request queue
            Log.d("ShoppingList", categoryRequest.toString());
            App app;
            // App.instance is read under a lock on App.class. A null instance would throw
            // NullPointerException at addToRequestQueue.
            synchronized (App.class) {
                app = App.instance;
            }
            // The request runs asynchronously, so onCreateView returns while the loading view is
            // still showing.
            app.addToRequestQueue(categoryRequest);


        } else {
            // Offline, no request is made and the list stays empty.
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * The category list's click callback: CategoryAdapter's touch listener reaches the fragment
     * through its fragment field.
     */
    public static class CategoryFragmentClickListener implements CategoryAdapter.CategoryClickListener {
        /**
         * The fragment the touch listener calls back into; fixed at construction.
         */
        public final ShoppingFragment fragment;

        public CategoryFragmentClickListener(ShoppingFragment fragment) {
            this.fragment = fragment;
        }
    }

}
