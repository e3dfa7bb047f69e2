/*
 * Lists the products of one shop category. onCreate sets up an empty list and its adapter, shows a
 * progress dialog, then queues a GET for the category id given as "list_id". The Volley listeners,
 * which are given this activity, fill the list or handle the failure once the answer arrives.
 */
package com.obvotec.getdeletedmessages.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.utills.App;

import java.util.ArrayList;

import app.adapters.ProductAdapter;
import app.models.ProductItem;
import app.tasks.ProductListErrorListener;
import app.tasks.ProductListResponseListener;

/**
 * The products of the category given as "list_id" (titled "list_title"), requested from the shop
 * server; ProductListResponseListener fills productList and closes progressDialog.
 */
public class ProductListActivity extends AppCompatActivity {
    /**
     * The list and the adapter are both static and replaced on every onCreate, so while two of
     * these screens exist, both fields refer to the newer screen's objects.
     */
    public static ArrayList<ProductItem> productList;
    public static ProductAdapter adapter;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("list_title"));
        setSupportActionBar(toolbar);

        // a new list for each screen, so products of an earlier category are not shown again
        productList = new ArrayList<>();
        // The adapter is given this same list, so products added to productList are the ones it
        // shows.
        adapter = new ProductAdapter(this, this, productList);
        RecyclerView recyclerView = findViewById(R.id.product_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The anonymous click listener declares nothing, so what a tap does rests with
        // ProductTouchListener.
        recyclerView.addOnItemTouchListener(new ProductAdapter.ProductTouchListener(this, recyclerView,
                new ProductAdapter.ProductClickListener() {
                }));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_products));
        progressDialog.show();
        // The id extra is appended as it is; a missing extra becomes the text "null" in the query.
        StringRequest productRequest = new StringRequest(Request.Method.GET,
                getString(R.string.shop_base_url) + "get_product_list.php?product_cat_id=" + getIntent().getStringExtra("list_id"),
                new ProductListResponseListener(this), new ProductListErrorListener(this));
        // Volley delivers the response and error callbacks on the main thread, so they can update
        // views and the dialog directly.
        App.instance.addToRequestQueue(productRequest);
    }
}
