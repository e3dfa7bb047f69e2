/*
 * Splits a fixed spacing across grid columns so that neighbouring insets add up to one full
 * spacing, and gives only the first row a top inset.
 */
package app.deleted;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        // With spanCount 3 and spacing 12, the left/right insets of the three columns are 12/4,
        // 8/8 and 4/12, so each inner gap is 12.
        rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
        rect.right = ((column + 1) * this.spacing) / this.spanCount;
        if (position < this.spanCount) {
            rect.top = this.spacing;
        }
        rect.bottom = this.spacing;
    }
}
