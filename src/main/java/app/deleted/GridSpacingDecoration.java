package app.deleted;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int i, int i2, boolean z) {
        this.spanCount = i;
        this.spacing = i2;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i = recyclerView.getChildAdapterPosition(view);
        int i2 = i % this.spanCount;
        rect.left = this.spacing - ((this.spacing * i2) / this.spanCount);
        rect.right = ((i2 + 1) * this.spacing) / this.spanCount;
        if (i < this.spanCount) {
            rect.top = this.spacing;
        }
        rect.bottom = this.spacing;
    }
}
