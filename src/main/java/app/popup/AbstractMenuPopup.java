package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.b_2;
import androidx.appcompat.view.menu.d_2;
import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.i_2;

public abstract class AbstractMenuPopup implements ListPopup, i_2, AdapterView.OnItemClickListener {

    public Rect epicenterBounds;

    public abstract void setMenu(e_2 menu);

    @Override
    public boolean w(e_2 menu, g_2 item) {
        return false;
    }

    @Override
    public boolean v(e_2 menu, g_2 item) {
        return false;
    }

    @Override
    public int o() {
        return 0;
    }

    @Override
    public void p(Context context, e_2 menu) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        d_2 adapter;
        // Header-wrapped adapters are unwrapped so that the cast reaches the underlying menu
        // adapter.
        if (listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter heading = (HeaderViewListAdapter) listAdapter;
            adapter = (d_2) heading.getWrappedAdapter();
        } else {
            adapter = (d_2) listAdapter;
        }
        boolean typebit = this instanceof b_2;
        // The item is read from the outer adapter, whose positions match the clicked position
        // including headers. The flag 4 is passed only when this popup is a b_2.
        adapter.m.r((MenuItem) listAdapter.getItem(position), this,
                typebit ? 4 : 0);
    }

    public abstract void setAnchorView(View anchor);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setForceShowIcon(boolean force);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setDropDownGravity(int gravity);

    /**
     * Returns the widest item width, capped at maxWidth. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup touchTarget, Context context, int maxWidth) {
        View view;
        FrameLayout layout;
        int employed = 0;
        // Both specs are unspecified with size 0, so each view reports its natural width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int length = View.MeasureSpec.makeMeasureSpec(0, 0);
        int length2 = adapter.getCount();
        layout = null;
        view = null;
        int typeworks = 0;

        d_2 menuAdapter = (d_2) adapter;

        for (int layoutbit = 0; layoutbit < length2; layoutbit++) {
            int typebit = menuAdapter.getItemViewType(layoutbit);
            // A view is reused as the convert view only while the view type stays the same. A
            // change of type drops it so that the adapter inflates a matching one.
            if (typebit != typeworks) {
                view = null;
                typeworks = typebit;
            }

            // One FrameLayout serves as the parent for measuring every item.
            if (layout == null) {
                layout = new FrameLayout(context);
            }

            view = menuAdapter.getView(layoutbit, view, layout);
            view.measure(spec, length);
            int measurement = view.getMeasuredWidth();

            // Stops once any item reaches the cap, so the remaining items are never measured.
            if (measurement >= maxWidth) return maxWidth;
            if (measurement > employed) employed = measurement;
        }

        return employed;
    }

    /**
     * True as soon as one visible item has an icon. An empty menu gives false.
     */
    public static boolean hasVisibleIcons(e_2 menu) {
        boolean result = false;
        int length = menu.size();

        for (int menuSize = 0; menuSize < length; ++menuSize) {
            MenuItem marker = menu.getItem(menuSize);
            if (marker.isVisible() && marker.getIcon() != null) {
                result = true;
                break;
            }
        }

        return result;
    }
}
