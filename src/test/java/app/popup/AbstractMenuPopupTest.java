/*
 * Tests the static helpers and the shared item-click handling of AbstractMenuPopup against real
 * appcompat menu classes. adapter builds a MenuAdapter with one item per title. width measures
 * that adapter with no parent and no cap. Popup implements every abstract method as a no-op, so
 * the base class's onItemClick can be called directly.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractMenuPopupTest {
    /**
     * The AppCompat theme supplies the attributes that the popup item layout refers to when it is
     * inflated.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);

    private MenuAdapter adapter(String... titles) {
        MenuBuilder menu = new MenuBuilder(context);
        for (String title : titles) {
            menu.add(title);
        }
        // Passing false for overflowOnly makes the adapter list the menu's visible items, not just
        // the non-action ones.
        return new MenuAdapter(menu, LayoutInflater.from(context), false, androidx.appcompat.R.layout.abc_popup_menu_item_layout);
    }

    private int width(String... titles) {
        // With Integer.MAX_VALUE as the cap, the result is simply the width of the widest measured
        // row.
        return AbstractMenuPopup.measureContentWidth(adapter(titles), null, context, Integer.MAX_VALUE);
    }

    @Test
    public void measureContentWidthGivesTheWidestItemUpToTheCap() {
        // Repeating the text four times makes one row clearly wider than a single letter. The
        // asserts check four things: the widest row sets the result wherever it sits, a cap one
        // pixel below that width is returned as is, and an empty adapter gives 0.
        String longTitle = "A much longer title than any other item of this popup menu has".repeat(4);
        int shortWidth = width("A");
        int longWidth = width(longTitle);
        assertTrue(longWidth > shortWidth);
        assertEquals(longWidth, width("A", longTitle, "B"));
        assertEquals(longWidth - 1, AbstractMenuPopup.measureContentWidth(adapter("A", longTitle), null, context, longWidth - 1));
        assertEquals(0, width());
    }

    @Test
    public void hasVisibleIconsOnlyOnceAVisibleItemHasAnIcon() {
        MenuBuilder menu = new MenuBuilder(context);
        // An empty menu gives false, and so does a hidden item that has an icon. Only a visible
        // item with an icon makes the result true.
        assertFalse(AbstractMenuPopup.hasVisibleIcons(menu));
        menu.add("plain");
        menu.add("hidden").setIcon(new ColorDrawable()).setVisible(false);
        assertFalse(AbstractMenuPopup.hasVisibleIcons(menu));
        menu.add("shown").setIcon(new ColorDrawable());
        assertTrue(AbstractMenuPopup.hasVisibleIcons(menu));
    }

    @Test
    public void onItemClickPerformsTheClickedItemsActionPastHeaders() {
        MenuAdapter adapter = adapter("first", "second");
        List<CharSequence> clicked = new ArrayList<>();
        MenuBuilder menu = adapter.getAdapterMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(item -> clicked.add(item.getTitle()));
        }
        // The same adapter backs two lists. The header on the second list shifts adapter positions
        // by one.
        ListView plain = new ListView(context);
        plain.setAdapter(adapter);
        ListView withHeader = new ListView(context);
        withHeader.addHeaderView(new FrameLayout(context));
        withHeader.setAdapter(adapter);

        AbstractMenuPopup popup = new Popup();
        // On the plain list, position 1 is "second". On the header list, position 1 is the first
        // item after the header. onItemClick must resolve positions through the list's own
        // adapter, which gives the logged order second, first.
        popup.onItemClick(plain, null, 1, 0);
        popup.onItemClick(withHeader, null, 1, 0);
        assertEquals(List.of("second", "first"), clicked);
    }

    /** The least a concrete popup needs; onItemClick is AbstractMenuPopup's own. */
    static class Popup extends AbstractMenuPopup {
        @Override public void setMenu(MenuBuilder menu) { }
        @Override public void setAnchorView(View anchor) { }
        @Override public void setOnDismissListener(PopupWindow.OnDismissListener listener) { }
        @Override public void setForceShowIcon(boolean force) { }
        @Override public void setOverlapAnchor(boolean overlapAnchor) { }
        @Override public void setHorizontalOffset(int x) { }
        @Override public void setVerticalOffset(int y) { }
        @Override public void setDropDownGravity(int gravity) { }
        @Override public void show() { }
        @Override public void dismiss() { }
        @Override public boolean isShowing() { return true; }
        @Override public ListView getListView() { return null; }
        @Override public MenuView getMenuView(ViewGroup root) { return null; }
        @Override public void updateMenuView(boolean cleared) { }
        @Override public void setCallback(Callback callback) { }
        @Override public boolean onSubMenuSelected(SubMenuBuilder subMenu) { return false; }
        @Override public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) { }
        @Override public boolean flagActionItems() { return false; }
        @Override public Parcelable onSaveInstanceState() { return null; }
        @Override public void onRestoreInstanceState(Parcelable state) { }
    }
}
