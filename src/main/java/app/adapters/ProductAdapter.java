/*
 * Shows products as rows, each with a name, a Glide image scaled to fit inside its view, a share
 * button and a button that opens the product's page. Each bind attaches a new ShareClickListener
 * and a new VisitClickListener. Both hold this adapter and the row's position, and on a click they
 * read the product's name and url from items and start an activity through the activity field.
 * ProductTouchListener is attached to the list and lets every touch pass through.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvotec.getdeletedmessages.R;

import java.util.ArrayList;

import app.models.ProductItem;

public class ProductAdapter extends RecyclerView.Adapter {

    public ArrayList<ProductItem> items;
    public Context context;
    /**
     * Used by the click listeners to start the share chooser and the browser intent; context is
     * used only for Glide.
     */
    public Activity activity;

    public ProductAdapter(Activity mactivity, Context context, ArrayList<ProductItem> items) {
        this.context = context;
        this.activity = mactivity;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public Button getOnButton;
        public ImageView imageView, shareButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textViewName);
            getOnButton = itemView.findViewById(R.id.getOn);
            imageView = itemView.findViewById(R.id.imageView);
            shareButton = itemView.findViewById(R.id.shareProduct);

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never shared between positions,
        // even though every row inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_list, parent, false);
        return new ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ProductViewHolder holder = (ProductViewHolder) holder1;

        final TextView nameView = holder.nameView;
        final Button getOnButton = holder.getOnButton;
        final ImageView imageView = holder.imageView;
        final ImageView shareButton = holder.shareButton;

        nameView.setText(items.get(position).name);

        // centerInside scales the image down so it fits entirely inside imageView without
        // cropping.
        Glide.with(context)
                .load(items.get(position).image)
                .centerInside()
                .into(imageView);

        // Each bind replaces the buttons' earlier listeners, so a recycled holder's buttons act on
        // the position just bound; that position is fixed at bind time and is not updated if rows
        // move without a rebind.
        shareButton.setOnClickListener(new ShareClickListener(this, position));
        getOnButton.setOnClickListener(new VisitClickListener(this, position));

    }

    /**
     * Watches touches on the product list and always returns false, so the rows' own buttons and
     * the list's scrolling still receive them.
     */
    public static class ProductTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public ProductClickListener listener;


        public ProductTouchListener(Context context, final RecyclerView recyclerView, final ProductClickListener listener) {
            this.listener = listener;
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
                rv.getChildAdapterPosition(child);
            }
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
     * Empty marker type given to ProductTouchListener, which only checks it for null.
     */
    public interface ProductClickListener {
    }

}
