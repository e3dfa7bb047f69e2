/*
 * Runs ProductListActivity against a local ShopServer that serves a catalogue file. It checks the
 * product list filled for a category id, the error path for a bad id, and the case with no server
 * at all. open starts the activity with list_id and list_title extras and waits until its loading
 * dialog closes. productList is static on the activity, so each assertion reads what the latest
 * open left there.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.getdeletedmessages.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /**
     * Polls up to 500 times at 20 ms each, about ten seconds; a dialog still showing after that
     * fails the assertion below.
     */
    private ProductListActivity open(String listId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("list_id", listId).putExtra("list_title", "Sample");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // Volley answers on its own threads and delivers on the main looper
        for (int i = 0; i < 500 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void listsOnlyTheProductsOfTheCategory() throws Exception {
        // The server is stopped in finally, so a failed assertion cannot leave the port bound for
        // later code.
        HttpServer server = ShopServer.start(ShopServer.PORT, "stubs/shopserver/catalogue.json");
        try {
            ProductListActivity activity = open("1");
            // Category 1 yields two products, in catalogue order.
            assertEquals(2, ProductListActivity.productList.size());
            assertEquals("Sample Product A", ProductListActivity.productList.get(0).name);
            assertEquals("Sample Product B", ProductListActivity.productList.get(1).name);
            RecyclerView list = activity.findViewById(R.id.product_recycler_view);
            // Idling lets the RecyclerView lay out its rows before the child count is read.
            ShadowLooper.idleMainLooper();
            assertEquals(2, list.getChildCount());
            assertEquals("Sample Product B", ((TextView) list.getChildAt(1).findViewById(R.id.textViewName)).getText().toString());

            // a bad request gets the error form: nothing listed, the server's message logged
            open("none");
            assertEquals(0, ProductListActivity.productList.size());
            assertTrue(ShadowLog.getLogsForTag("ProductList").stream().anyMatch(log -> log.msg.startsWith("Bad request")));
        } finally {
            server.stop(0);
        }
        // with the server gone the request fails, and the loading dialog still closes
        open("1");
    }
}
