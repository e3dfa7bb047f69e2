/*
 * Draws status videos as a grid of thumbnails, marking selected ones with a checked box, and turns
 * taps and long presses on the grid into selection changes or playback. The adapter only reads
 * items while binding. VideoItemTouchListener, added to the same RecyclerView, finds the row under
 * the finger and works on the fragment's videoItems, selectionMode, bottomNav and interstitialAd.
 * A long press must come first to enter selection mode; until then every tap opens the video in
 * VideoActivity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.VideoActivity;

import java.util.ArrayList;

import app.evlaren.StatusFragment;
import app.evlaren.StatusFragment.VideoListClickListener;
import app.models.VideoItem;

/**
 * Status video grid, the twin of StatusImageAdapter. Its touch handling reads and changes state on
 * the StatusFragment behind the listener.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by adapter position when binding, while the touch listener indexes the fragment's
     * videoItems. Both must list the same videos in the same order, or a tap acts on a different
     * video than the thumbnail it hit.
     */
    public ArrayList<VideoItem> items;
    public Context context;

    public VideoGridAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewImageMedia);
            checkBox = itemView.findViewById(R.id.lblChildCheckbox_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Video rows reuse the status image row layout, which is why the holder looks up image
        // ids. attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter_row_status, parent, false);
        return new VideoGridAdapter.VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final VideoGridAdapter.VideoViewHolder holder = (VideoGridAdapter.VideoViewHolder) holder1;
        // Glide shows a frame of the video file as its thumbnail.
        RequestBuilder requestBuilder = Glide.with(context).load(items.get(position).path)
                .placeholder(R.color.gray)
                .centerCrop();
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(500));
        requestBuilder.into(holder.imageView);
        // Rows are recycled, so both branches must set the check box. Without the else branch, a
        // reused row would still show the previous video's check.
        if (items.get(position).selected) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A long press starts selection mode. A tap then toggles the selection, or outside that mode
     * opens the video in VideoActivity. Touches are never consumed.
     */
    public static class VideoItemTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        /**
         * Must be a StatusFragment.VideoListClickListener, because both gesture paths cast it to
         * reach the fragment; any other callback type throws ClassCastException on the first tap
         * or long press. A null listener makes the grid ignore gestures.
         */
        public VideoClickCallback listener;

        public VideoItemTouchListener(Context context, final RecyclerView recyclerView, final VideoClickCallback listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the release of a
                    // single tap as handled, and that is the signal onInterceptTouchEvent waits
                    // for.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        StatusFragment fragment = ((VideoListClickListener) listener).fragment;
                        // Outside selection mode, the pressed video is selected unless it already
                        // is, and then the mode turns on. A long press while already in the mode
                        // changes no selection.
                        if (!fragment.selectionMode) {
                            if (!fragment.videoItems.get(position).selected) {
                                fragment.selectVideo(position);
                            }
                            fragment.selectionMode = true;
                        }
                        // These steps run on every long press, so each one shows the bottom bar
                        // again, rebinds its listener and offers another interstitial.
                        fragment.bottomNav.setVisibility(View.VISIBLE);
                        fragment.bottomNav.setOnNavigationItemSelectedListener(fragment.navListener);
                        showInterstitial(fragment);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit order, the detector is fed only events that land on a
            // row while a listener is set. Of those, only a tap's release gets past this test.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                StatusFragment fragment = ((VideoListClickListener) listener).fragment;
                // For a tap on position 3, this calls selectVideo(3) when
                // videoItems.get(3).selected is false and deselectVideo(3) when it is true.
                if (fragment.selectionMode) {
                    if (!fragment.videoItems.get(position).selected) {
                        fragment.selectVideo(position);
                    } else {
                        fragment.deselectVideo(position);
                    }
                } else {
                    // The interstitial is offered before VideoActivity starts, and the path goes
                    // along as the "video_path" extra that VideoActivity reads.
                    showInterstitial(fragment);
                    Intent intent = new Intent(fragment.getActivity(), VideoActivity.class);
                    intent.putExtra("video_path", fragment.videoItems.get(position).path);
                    fragment.startActivity(intent);
                }
            }
            // Returning false leaves scrolling to the RecyclerView, so a drag that begins on a
            // thumbnail still scrolls the grid.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * For non-premium users the interstitial shows if one is loaded; otherwise the miss is
         * only logged.
         */
        public static void showInterstitial(StatusFragment fragment) {
            // The ad is read from the fragment on each call, so an ad that finished loading after
            // this listener was made is still shown.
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

    /**
     * Declares nothing; it only types the listener, which the gesture code casts to
     * VideoListClickListener.
     */
    public interface VideoClickCallback {
    }

}
