/*
 * Unit checks for two layout helpers. BackKeyHandler hands only a released back key to its
 * listener, passing the container as the view. ViewHeightComparator orders ViewHeightEntry items
 * tallest first, with gone views counting as zero height.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutHelpersTest {
    @Test
    public void handleBackKeyCallsTheListenerOnlyForBackUp() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        List<View> clicks = new ArrayList<>();
        // clicks::add serves as the click listener and records each view it receives.
        BackKeyHandler handler = new BackKeyHandler(container, clicks::add);
        // A null event, another key, and back pressed down all return null, not false, and call no
        // listener. Only back released returns true.
        assertNull(handler.handleBackKey(null));
        assertNull(handler.handleBackKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertNull(handler.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(clicks.isEmpty());

        assertTrue(handler.handleBackKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, clicks.size());
        assertSame(container, clicks.get(0));
        // With a null listener, back released returns false, so the key is reported as not
        // handled.
        assertFalse(new BackKeyHandler(container, null).handleBackKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    private static ViewHeightEntry entry(int height, int visibility) {
        View view = new View(RuntimeEnvironment.getApplication());
        // EXACTLY specs fix each view's measured height to the given value, which the entry then
        // reports.
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.setVisibility(visibility);
        return new ViewHeightEntry(view, true);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void viewHeightComparatorSortsTallestFirstAndGoneCountsZero() {
        ViewHeightEntry low = entry(20, View.VISIBLE);
        ViewHeightEntry tall = entry(50, View.VISIBLE);
        ViewHeightEntry gone = entry(90, View.GONE);
        // Worked case: low is 20, tall is 50, and gone is 90 but counts as 0. The sort gives tall,
        // low, gone.
        List<ViewHeightEntry> entries = new ArrayList<>(List.of(low, gone, tall));
        entries.sort(new ViewHeightComparator(new ViewEntryList()));
        assertEquals(List.of(tall, low, gone), entries);
        assertEquals(0, gone.getTotalHeight());
    }
}
