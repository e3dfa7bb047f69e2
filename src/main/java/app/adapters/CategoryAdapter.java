/*
 * Shows categories as a grid of rows, each with a name and a circle-cropped image that Glide loads
 * from items, and turns a single tap on a row into a launch of ProductListActivity. The adapter
 * only draws the rows. CategoryTouchListener is attached to the same RecyclerView and handles
 * taps: it finds the child under the touch, takes its adapter position and reads the id and name
 * it sends on. The listener it is given must be a CategoryFragmentClickListener, because that
 * listener's fragment is what starts the activity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ProductListActivity;

import java.util.ArrayList;

import app.models.CategoryItem;
import app.evlaren.ShoppingFragment;
import app.evlaren.ShoppingFragment.CategoryFragmentClickListener;

/**
 * Category grid. The rows show items, but a tap is resolved through ShoppingFragment.categories,
 * so both lists must hold the same categories in the same order.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<CategoryItem> items;
    public Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textViewName);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Ids are the positions themselves, so an item's id changes whenever rows are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for that same
     * position; onCreateViewHolder ignores the type and always inflates list_item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) holder1;

        final TextView nameView = holder.nameView;
        final ImageView imageView = holder.imageView;

        nameView.setText(items.get(position).name);

        // Glide ties the request to imageView, so rebinding a holder replaces its earlier load
        // instead of leaving the previous category's image in place.
        Glide.with(context)
                .load(items.get(position).image)
                .circleCrop()
                .into(imageView);


    }

    /**
     * Watches touches on the grid without consuming them; the gesture detector decides whether a
     * touch sequence was a single tap.
     */
    public static class CategoryTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public CategoryClickListener listener;


        public CategoryTouchListener(Context context, final RecyclerView recyclerView, final CategoryClickListener listener) {
            this.listener = listener;
            // Because onSingleTapUp returns true, gestureDetector.onTouchEvent reports true when
            // the finger lifts at the end of a tap, and that result gates the launch in
            // onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {

                        recyclerView.getChildAdapterPosition(child);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                CategoryFragmentClickListener clickListener = (CategoryFragmentClickListener) listener;
                // open the product list of the tapped category
                Intent intent = new Intent(clickListener.fragment.getActivity(), ProductListActivity.class);
                // ProductListActivity receives the category id converted to a String under list_id
                // and the category name under list_title.
                intent.putExtra("list_id", String.valueOf(ShoppingFragment.categories.get(position).id));
                intent.putExtra("list_title", ShoppingFragment.categories.get(position).name);
                clickListener.fragment.startActivity(intent);
            }
            // Returning false leaves the touch stream with RecyclerView, so scrolling and flings
            // keep working even after a launch.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Empty marker type; the tap path casts it to CategoryFragmentClickListener, so a tap with any
     * other implementation ends in a ClassCastException.
     */
    public interface CategoryClickListener {
    }

}
