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

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.adapters.CategoryAdapter;
import app.models.CategoryItem;

import b2.k_2;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.utills.App;

import java.util.ArrayList;
import java.util.Objects;

import v2.j_2;

/**
 * Shows a clickable animated image that opens a web page in a custom tab, and a category list
 * filled from a network request.
 */
public class ShoppingFragment extends o_2 {
    /**
     * Static so the response listener can add to categories and notify the adapter. Each view
     * creation replaces all three fields.
     */
    public static RecyclerView.d_2 shoppingAdapter;
    public static ArrayList<CategoryItem> categories;
    public static RecyclerView shoppingRecycler;
    public View rootView;
    public RelativeLayout loadingLayout;

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopping_fragment, container, false);
        ImageView calculateImg = (ImageView) rootView.findViewById(R.id.CorrWrong);
        Context context = i();

        Objects.requireNonNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        j_2 gblideReeust = com.bumptech.glide.b_2.b(context).r;
        Objects.requireNonNull(gblideReeust);
        Objects.requireNonNull(this.i(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
        com.bumptech.glide.h_2 drawable;
        if (c3.j_2.g()) {
            drawable = gblideReeust.b(this.i().getApplicationContext());
        } else {
            drawable = gblideReeust.f(this.i(), this.h(), this, this.B() && !this.L && this.S != null && this.S.getWindowToken() != null && this.S.getVisibility() == 0);
        }
        drawable.k(R.drawable.games_gif).v(calculateImg);
        calculateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    o.a_2 builder;
                    o.d_2 customTabsIntent;
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    builder = new o.a_2();
                // Forces full opacity, so a color of 0x00123456 becomes 0xff123456.
                builder.a = 0xff000000 | c0.a_2.b(f(), R.color.colorPrimaryDark);

                Context context = f();
                // The session extra must be present, even with a null binder, for the browser to
                // treat the intent as a custom tab.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle b = new Bundle();
                    b.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(b);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                Bundle start = null;
                Integer color = builder.a;
                {
                    start = new Bundle();
                    if (color != null)
                        start.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }
                intent.putExtras(start);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                customTabsIntent = new o.d_2(intent, null);


                Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                // Pinned to one browser package. If that package is not installed, startActivity
                // throws ActivityNotFoundException, which is not caught here.
                customTabsIntent.a.setPackage("com.android.chrome");
                customTabsIntent.a.setData(uri);
                // Start request
                Intent intent1 = customTabsIntent.a;
                {
                    context.startActivity(intent1, null);
                }
            }
        });

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingDial);
        shoppingRecycler = rootView.findViewById(R.id.my_recycler_view);
        shoppingRecycler.setHasFixedSize(true);
        RecyclerView.n_2 mLayoutManager = new LinearLayoutManager(i());
        shoppingRecycler.setLayoutManager(mLayoutManager);
        shoppingRecycler.setItemAnimator(new l_2());

        // Emptied before the request is sent, so the list shows nothing until the response
        // arrives.
        categories = new ArrayList<CategoryItem>();
        Log.d("ShoppingList", categories.toString());

        shoppingAdapter = new CategoryAdapter(i(), categories);
        shoppingRecycler.setAdapter(shoppingAdapter);
        shoppingRecycler.B.add(new CategoryAdapter.CategoryTouchListener(f(), shoppingRecycler, new CategoryAdapter.CategoryClickListener() {
        }));
        // Any exception during the check leaves this false, so the offline toast is shown.
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) b0()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        if (isConnected) {

            // Stays visible until ShoppingResponseListener hides it.
            loadingLayout.setVisibility(View.VISIBLE);


            k_2<String> cateogryRequest = new c2.h_2(0, "https://api.example/android_affiliate_marketing/get_product_category.php?hId=1",
                    new ShoppingResponseListener(this), new ShoppingErrorListener(this));
            // Adding request to request queue
            Log.d("ShoppingList", cateogryRequest.toString());
            App app;
            synchronized (App.class) {
                app = App.instance;
            }
            app.addToRequestQueue(cateogryRequest);


        } else {
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(i(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }


}
