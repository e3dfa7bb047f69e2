/*
 * Pairs a view with a visibility flag and reports the view's height from its last measure pass, so
 * it is meaningful only after layout has measured the view.
 */
package app.layout;

import android.view.View;
import android.widget.ScrollView;

public class ViewHeightEntry {
    public int cachedHeight;
    public View view;
    public boolean visible;

    public ViewHeightEntry(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    public int getTotalHeight() {
        // A GONE view takes no space, so it counts as 0.
        if (this.view.getVisibility() == View.GONE) {
            return 0;
        }
        if (this.view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) this.view;
            // For a ScrollView, the height is its padding plus its first child's measured height,
            // which is the full content rather than the visible viewport; it expects the
            // ScrollView to hold a child.
            return (scrollView.getPaddingBottom() + scrollView.getPaddingTop()) + scrollView.getChildAt(0).getMeasuredHeight();
        }
        return this.view.getMeasuredHeight();
    }
}
