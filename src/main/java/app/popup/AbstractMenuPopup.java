/*
 * Shared base for popups that show a MenuBuilder's items in a list. It gives fixed answers to the
 * MenuPresenter hooks and turns list clicks back into menu item actions. Anchor, offset, gravity,
 * icon and dismissal settings are left to subclasses. Two static helpers support layout:
 * measureContentWidth finds the widest item view up to a cap, and hasVisibleIcons tells whether
 * any visible item carries an icon.
 */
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

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class AbstractMenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {

    public Rect epicenterBounds;

    public abstract void setMenu(MenuBuilder menu);

    /**
     * Action views are never expanded or collapsed by this presenter; returning false reports the
     * request as not handled.
     */
    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the list has headers, its adapter is a HeaderViewListAdapter, so the MenuAdapter is
        // unwrapped to reach the menu that performs the action.
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        MenuAdapter adapter;
        if (listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listAdapter;
            adapter = (MenuAdapter) headerAdapter.getWrappedAdapter();
        } else {
            adapter = (MenuAdapter) listAdapter;
        }
        boolean isCascading = this instanceof CascadingMenuPopup;
        // The item is read from the outer adapter, whose positions match the clicked position
        // including headers. The flag 4 is passed only when this popup is a CascadingMenuPopup.
        adapter.getAdapterMenu().performItemAction((MenuItem) listAdapter.getItem(position), this,
                isCascading ? 4 : 0);
    }

    public abstract void setAnchorView(View anchor);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setForceShowIcon(boolean force);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setDropDownGravity(int gravity);

    /**
     * Measures each item's view with no size limit and returns the widest width. It returns
     * maxWidth as soon as any item reaches it. Example: widths 120, 300 and 200 with maxWidth 250
     * return 250 at the second item; with maxWidth 400 they return 300. An empty adapter returns
     * 0, and any adapter other than a MenuAdapter fails the cast.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup touchTarget, Context context, int maxWidth) {
        View view;
        FrameLayout layout;
        int widestWidth = 0;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        layout = null;
        view = null;
        int currentType = 0;

        MenuAdapter menuAdapter = (MenuAdapter) adapter;

        for (int i = 0; i < count; i++) {
            int itemType = menuAdapter.getItemViewType(i);
            // A view is reused only between items of the same view type. A type change drops the
            // reused view, so getView builds a matching one.
            if (itemType != currentType) {
                view = null;
                currentType = itemType;
            }

            // One FrameLayout, created on the first item, serves as the parent for every getView
            // call, so each item view has a parent to be built against.
            if (layout == null) {
                layout = new FrameLayout(context);
            }

            view = menuAdapter.getView(i, view, layout);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measurement = view.getMeasuredWidth();

            if (measurement >= maxWidth) return maxWidth;
            if (measurement > widestWidth) widestWidth = measurement;
        }

        return widestWidth;
    }

    /**
     * Scans the items in order and stops at the first one that is both visible and has an icon; an
     * empty menu gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        boolean result = false;
        int count = menu.size();

        for (int i = 0; i < count; ++i) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                result = true;
                break;
            }
        }

        return result;
    }
}
