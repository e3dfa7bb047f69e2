/*
 * Checks how ShoppingFragment, run under Robolectric, reacts to the network and to the shop
 * server. With no network it shows an offline toast. A failed request hides the loading dial and
 * shows a toast. A tap on the image with nothing to open it starts no activity. Categories from a
 * local stub server fill the list, and a tapped row opens its products. Every test hosts the
 * fragment through hostFragment, which also keeps the activity so later checks can read started
 * intents and strings.
 */
package app.evlaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ProductListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
    /**
     * Set by hostFragment, so tests may read it only after calling that method.
     */
    private AppCompatActivity activity;

    private View hostFragment() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShoppingFragment fragment = new ShoppingFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on return and the
        // fragment's startup work has already begun.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void withoutNetworkTheOfflineToastShows() {
        // The active network is cleared before hostFragment runs, because the fragment checks
        // connectivity as it starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View root = hostFragment();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.loadingDial).getVisibility());
    }

    @Test
    public void aFailedRequestClosesTheLoadingViewAndSaysSo() throws Exception {
        View root = hostFragment(); // no shop server runs, so the request fails
        // The request finishes off the main thread. The loop sleeps and drains the main looper so
        // the posted result can run. It gives up after 200 rounds of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && root.findViewById(R.id.loadingDial).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, root.findViewById(R.id.loadingDial).getVisibility());
        assertEquals(activity.getString(R.string.shop_not_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnTheGamesImageWithoutTheBrowserDoesNotCrash() {
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The click must survive that and leave no started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        hostFragment().findViewById(R.id.CorrWrong).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverCategoriesFillTheListAndATapOpensTheirProducts() throws Exception {
        // The fragment is expected to request this port. The finally block stops the server so no
        // later test finds it running.
        HttpServer server = ShopServer.start(ShopServer.PORT, "stubs/shopserver/catalogue.json");
        try {
            View root = hostFragment();
            assertEquals(View.VISIBLE, root.findViewById(R.id.loadingDial).getVisibility());
            // The loop polls the static categories list rather than the view, so it only waits if
            // that list starts out empty.
            for (int i = 0; i < 200 && ShoppingFragment.categories.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // One more idle runs the adapter update and layout that were posted after the
            // categories arrived.
            ShadowLooper.idleMainLooper();
            RecyclerView list = root.findViewById(R.id.my_recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, root.findViewById(R.id.loadingDial).getVisibility());

            // Child 1 is the second row, which the stub catalogue gives id "2" and title "Sample
            // Category Two".
            View row = list.getChildAt(1);
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            // A down/up pair 50 ms apart at the row's centre goes through the list's own touch
            // handling as a tap, which performClick would skip.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("list_id"));
            assertEquals("Sample Category Two", opened.getStringExtra("list_title"));
        } finally {
            server.stop(0);
        }
    }
}
