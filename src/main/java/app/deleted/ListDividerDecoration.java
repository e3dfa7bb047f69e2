/*
 * Draws the theme's list divider between RecyclerView items. The constructor reads the drawable
 * from android.R.attr.listDivider and fixes the orientation. getItemOffsets reserves room after
 * each item, and onDraw paints the divider into that room, so both methods must use the same
 * divider size.
 */
package app.deleted;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;
    public int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        // Returns the TypedArray to the framework once the drawable has been read from it.
        obtainStyledAttributes.recycle();
        // Only RecyclerView.HORIZONTAL or VERTICAL is accepted; any other value throws
        // IllegalArgumentException.
        if (orientation == RecyclerView.HORIZONTAL || orientation == RecyclerView.VERTICAL) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            // Vertical lists reserve the divider's intrinsic height below each item; horizontal
            // lists reserve its intrinsic width to the right.
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            // The divider runs across the list's inner width, from the left padding to the width
            // minus the right padding.
            int paddingLeft = recyclerView.getPaddingLeft();
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // Starts below the child's bottom margin so the divider fills the space from
                // getItemOffsets: a child ending at 100 with a margin of 4 and a 2-pixel divider
                // is drawn from 104 to 106.
                int top = childAt.getBottom() + layoutParams.bottomMargin;
                int bottom = this.divider.getIntrinsicHeight() + top;
                this.divider.setBounds(paddingLeft, top, right, bottom);
                this.divider.draw(canvas);
            }
            return;
        }
        // Mirrors the vertical case: the divider spans the padded height and sits to the right of
        // each child's right margin.
        int paddingTop = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt2 = recyclerView.getChildAt(i2);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childAt2.getLayoutParams();
            int left = childAt2.getRight() + layoutParams.rightMargin;
            int right = this.divider.getIntrinsicWidth() + left;
            this.divider.setBounds(left, paddingTop, right, bottom);
            this.divider.draw(canvas);
        }
    }
}
