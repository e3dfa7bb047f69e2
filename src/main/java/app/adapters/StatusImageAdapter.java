/*
 * Shows status images in a grid, loading each path with Glide and showing a checked box on the
 * selected ones. StatusImageTouchListener drives StatusFragment: a long press enters selection
 * mode with the pressed image selected and reveals the bottom bar. In selection mode, a tap
 * toggles the image; outside it, a tap opens ImageActivity at that position. Selection state lives
 * in each item's selected flag, which onBindViewHolder reads to draw the checkbox. Users who are
 * not premium may see an interstitial ad on each gesture.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import android.view.LayoutInflater;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ImageActivity;

import java.util.ArrayList;

import app.models.ImageItem;
import app.evlaren.StatusFragment.ImageListClickListener;
import app.evlaren.StatusFragment;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class StatusImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ImageItem> items;
    public Context context;

    public StatusImageAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to its
     * adapter.
     */
    public class StatusImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;

        public StatusImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewImageMedia);
            checkBox = itemView.findViewById(R.id.lblChildCheckbox_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter_row_status, parent, false);
        return new StatusImageAdapter.StatusImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final StatusImageAdapter.StatusImageViewHolder holder = (StatusImageAdapter.StatusImageViewHolder) holder1;
        final ImageView imageView = holder.imageView;
        final CheckBox checkBoxImage = holder.checkBox;
        // A gray colour placeholder fills the cell until the centre-cropped image arrives with a
        // 500 ms cross-fade.
        RequestBuilder requestBuilder = Glide.with(context).load(items.get(position).path)
                .placeholder(R.color.gray)
                .centerCrop();
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(500));
        requestBuilder.into(imageView);
        // Both branches set the checkbox because a recycled holder may come from a selected row;
        // INVISIBLE keeps the box's space in the layout, so the cell does not shift.
        if (items.get(position).selected) {
            checkBoxImage.setVisibility(View.VISIBLE);
            checkBoxImage.setChecked(true);
        } else {
            checkBoxImage.setChecked(false);
            checkBoxImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only on long presses and on the lift at the end of a single tap, which the detector
     * reports as true because onSingleTapUp returns true.
     */
    public static class StatusImageTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public StatusImageClickListener listener;


        public StatusImageTouchListener(Context context, final RecyclerView recyclerView, final StatusImageClickListener listener) {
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

                        int position = recyclerView.getChildAdapterPosition(child);
                        // The listener must be an ImageListClickListener; its fragment supplies
                        // imageItems, the bottom bar, the premium check and the ad.
                        StatusFragment fragment = ((ImageListClickListener) listener).fragment;
                        // a long press starts the selection mode with the pressed image selected
                        if (!fragment.selectionMode) {
                            try {
                                // For example, a long press on unselected image 2 selects it and
                                // turns the mode on; if image 2 was already selected, it stays
                                // selected and only the mode is turned on.
                                if (!fragment.imageItems.get(position).selected) {
                                    fragment.selectImage(position);
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                            }
                            fragment.selectionMode = true;
                        }
                        fragment.bottomNav.setVisibility(View.VISIBLE);
                        fragment.bottomNav.setOnNavigationItemSelectedListener(fragment.navListener);
                        Log.d("position_of_image ", Integer.toString(position));
                        // The premium state comes from premiumChecker, and the interstitial is
                        // shown only if the fragment already holds one.
                        if (!fragment.premiumChecker.isPremium()) {
                            InterstitialAd interstitialAd = fragment.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.show(fragment.getActivity());
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                StatusFragment fragment = ((ImageListClickListener) listener).fragment;
                if (fragment.selectionMode) {
                    // in selection mode a tap toggles the image's selection
                    Log.d("checking_for_call", "yes");
                    // position indexes fragment.imageItems, so that list must match this adapter's
                    // items in order.
                    try {
                        // The image's selected flag decides between selectImage and deselectImage,
                        // and both receive the grid position.
                        if (!fragment.imageItems.get(position).selected) {
                            fragment.selectImage(position);
                        } else {
                            fragment.deselectImage(position);
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (!fragment.premiumChecker.isPremium()) {
                        InterstitialAd interstitialAd = fragment.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(fragment.getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    // ImageActivity receives the tapped position as a decimal string under
                    // position and fragment.statusPath under files_path, rather than the image's
                    // own path.
                    Intent intent = new Intent(fragment.getActivity(), ImageActivity.class);
                    intent.putExtra("position", Integer.toString(position));
                    intent.putExtra("files_path", fragment.statusPath);
                    fragment.startActivity(intent);
                }
            }
            // Returning false keeps scrolling with RecyclerView; taps are handled only as side
            // effects.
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
     * Empty marker type; both gesture paths cast it to ImageListClickListener.
     */
    public interface StatusImageClickListener {
    }

}
