/*
 * Lists recovered media as a mixed feed of date header rows, image rows loaded with Glide, and
 * audio rows played through VoicePlayerView. Each MediaItem's getType picks both the layout in
 * onCreateViewHolder and the cast in onBindViewHolder, so type and class must agree: 0 is a
 * DateItem, while 1 and 2 are MediaFileItems. Items found in the selectedItems list are drawn
 * darkened. MediaTouchListener turns a long press into selection mode and a tap into toggling a
 * selection or opening an image, working on MediaFragment's displayItems and selection state, and
 * it shows an interstitial ad to users who are not premium.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ImageActivityDeleted;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

import app.models.DateItem;
import app.models.MediaFileItem;
import app.models.MediaItem;
import app.evlaren.MediaFragment;
import app.evlaren.MediaFragment.MediaListClickListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts out empty, but the constructor replaces it with the caller's list, which may be null;
     * getItemCount treats null as zero rows.
     */
    public List<MediaItem> items = new ArrayList<>();
    /**
     * Holds the audio holder that was bound last; stopAudio pauses only this one.
     */
    public AudioViewHolder audioHolder;
    public Context context;
    /**
     * Membership in this list decides the tint. The adapter reads it but never changes it, so a
     * change only shows once the affected rows are bound again.
     */
    public List<MediaItem> selectedItems;


    public MediaAdapter(List<MediaItem> items, List<MediaItem> selectedItems, Context context) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here reaches onCreateViewHolder as viewType and onBindViewHolder as
        // holder.getItemViewType().
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View viewDate = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_type_row, parent, false);
                return new DateViewHolder(viewDate);
            case 1:
                View viewImage = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter_row_item, parent, false);
                return new MediaViewHolder(viewImage);
            case 2:
                View viewAudio = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_row, parent, false);
                return new AudioViewHolder(viewAudio);
            // Any type other than 0, 1 or 2 yields no holder.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Switching on the holder's own type keeps each cast consistent with the layout that
        // holder was built from.
        switch (holder.getItemViewType()) {
            case 0:
                DateItem dateItem = (DateItem) items.get(position);
                ((DateViewHolder) holder).bind(dateItem);
                break;
            case 1:
                // A failed cast or bind is only logged, and the row keeps whatever it showed
                // before.
                try {
                    MediaFileItem imageItem = (MediaFileItem) items.get(position);
                    ((MediaViewHolder) holder).bind(imageItem, context);
                    // contains relies on the items' equals. The else branch clears the filter
                    // because a recycled holder may still carry the tint from a selected row.
                    if (selectedItems.contains(imageItem)) {
                        ((MediaViewHolder) holder).imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_20), PorterDuff.Mode.SRC_OVER);
                    } else {
                        ((MediaViewHolder) holder).imageView.clearColorFilter();
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                break;
            case 2:
                try {
                    MediaFileItem audioItem = (MediaFileItem) items.get(position);
                    // Stored before bind so that stopAudio can later pause this row's player;
                    // every audio bind overwrites it.
                    audioHolder = (AudioViewHolder) holder;
                    audioHolder.bind(audioItem);
                    if (selectedItems.contains(audioItem)) {
                        ((AudioViewHolder) holder).voicePlayerView.setViewBackgroundColor(context.getResources().getColor(R.color.black_20));
                        ((AudioViewHolder) holder).listItemLayout.setBackgroundColor(context.getResources().getColor(R.color.black_20));
                    } else {
                        ((AudioViewHolder) holder).voicePlayerView.setViewBackgroundColor(context.getResources().getColor(R.color.white));
                        ((AudioViewHolder) holder).listItemLayout.setBackground(context.getResources().getDrawable(R.drawable.wa_backgroung_repeat_date));
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                break;
        }

        View itemView = holder.itemView;
        // Every bind, including a rebind while scrolling, fades the row in from fully transparent
        // over 1000 ms.
        final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(1000);
        itemView.startAnimation(anim);

    }

    /**
     * Pauses playback only in the audio row bound last; other audio rows are left alone, and
     * nothing happens if no audio row has been bound yet.
     */
    public void stopAudio() {
        if (audioHolder != null) {
            VoicePlayerView voicePlayerView = audioHolder.voicePlayerView;
            voicePlayerView.onPause();
        }
    }


    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.textViewImageMedia);
        }

        /**
         * Turns an eight-digit year-month-day string into the full month name, a two-digit day and
         * a four-digit year in the device locale; if parsing fails, the stack trace is printed and
         * dateView keeps its previous text.
         */
        void bind(DateItem dateItem) {
            String inputDate = dateItem.date;
            final String DESIRED_FORMAT = "MMMM dd, yyyy";
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date myDate = inputDateFormat.parse(inputDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat(DESIRED_FORMAT, Locale.getDefault());
                String dateOutput = dateFormat.format(myDate);
                dateView.setText(dateOutput);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public CheckBox checkBox;

        public MediaViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.imageName);
            imageView = itemView.findViewById(R.id.imageViewImageMedia);
            checkBox = itemView.findViewById(R.id.lblChildCheckbox_image);
        }

        void bind(final MediaFileItem imageItem, Context context) {
            nameView.setText(imageItem.file.name);
            // The checkbox is always hidden in this adapter; selection shows only as the tint set
            // in onBindViewHolder.
            checkBox.setVisibility(View.GONE);
            RequestBuilder requestBuilder = Glide.with(context).load(imageItem.file.path)
                    .placeholder(R.drawable.image_placeholder)
                    .centerCrop();
            // The 500 ms cross-fade is set on the builder before into() starts the load, and
            // image_placeholder shows until the image arrives.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(500));
            requestBuilder.into(imageView);
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public VoicePlayerView voicePlayerView;
        public TextView nameView;
        public RelativeLayout listItemLayout;

        /**
         * The constructor is private, so only code inside MediaAdapter can create these holders.
         */
        private AudioViewHolder(View itemView) {
            super(itemView);
            voicePlayerView = itemView.findViewById(R.id.voicePlayerView);
            nameView = itemView.findViewById(R.id.audioName);
            listItemLayout = itemView.findViewById(R.id.list_item);
        }

        void bind(MediaFileItem model) {
            nameView.setText(model.file.name);
            voicePlayerView.setAudio(model.file.path);
        }
    }

    /**
     * Interprets touches on the media list for MediaFragment. The detector calls onLongPress for a
     * held press, and its onTouchEvent returns true when the finger lifts at the end of a single
     * tap; onInterceptTouchEvent acts only on that second case.
     */
    public static class MediaTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public MediaClickListener listener;


        public MediaTouchListener(Context context, final RecyclerView recyclerView, final MediaClickListener listener) {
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
                        // The listener must be a MediaListClickListener; its fragment supplies
                        // displayItems, the bottom navigation bar and the ad state.
                        MediaFragment fragment = ((MediaListClickListener) listener).fragment;
                        // a long press on a media item (not a date row) starts the selection mode
                        if (!MediaFragment.selectionMode) {
                            try {
                                // For example, with selection mode off, a long press on an
                                // unselected image at position 3 selects it, turns the mode on and
                                // shows the bottom bar; a long press on a date row changes nothing
                                // but may still show the ad.
                                if (!fragment.displayItems.get(position).selected && fragment.displayItems.get(position).getType() != 0) {
                                    fragment.selectItem(position);
                                    // selectionMode is static on MediaFragment, so every instance
                                    // of that fragment shares the same mode.
                                    MediaFragment.selectionMode = true;
                                    fragment.bottomNav.setVisibility(View.VISIBLE);
                                    fragment.bottomNav.setOnNavigationItemSelectedListener(fragment.navListener);
                                    Log.d("position_of_image ", Integer.toString(position));
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The ad check runs after the selection block on every long press over a
                        // row, whether or not the selection changed.
                        if (!fragment.adStatus.isPremium()) {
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
                MediaFragment fragment = ((MediaListClickListener) listener).fragment;
                // position indexes fragment.displayItems, so that list must match this adapter's
                // items in order.
                if (MediaFragment.selectionMode) {
                    // in selection mode a tap toggles the item's selection
                    Log.d("checking_for_call", "yes");
                    try {
                        // An unselected non-date item is selected; any other row, whether an
                        // already selected item or a date row, is passed to deselectItem.
                        if (!fragment.displayItems.get(position).selected && fragment.displayItems.get(position).getType() != 0) {
                            fragment.selectItem(position);
                        } else {
                            fragment.deselectItem(position);
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Outside selection mode, a tap first shows the interstitial if the user is
                    // not premium and an ad is loaded, and only then checks whether to open the
                    // image.
                    if (!fragment.adStatus.isPremium()) {
                        InterstitialAd interstitialAd = fragment.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(fragment.getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    // only image items open a full screen view
                    if (fragment.displayItems.get(position).getType() == 1) {
                        MediaFileItem imageItem = (MediaFileItem) fragment.displayItems.get(position);
                        Intent intent = new Intent(fragment.getActivity(), ImageActivityDeleted.class);
                        // ImageActivityDeleted receives the image's path under file_path.
                        intent.putExtra("file_path", imageItem.file.path);
                        fragment.startActivity(intent);
                    }
                }
            }
            // Always returns false, so RecyclerView keeps handling scrolling; the work above
            // happens only as a side effect.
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
     * Empty marker type; both gesture paths cast it to MediaListClickListener to reach the
     * fragment.
     */
    public interface MediaClickListener {
    }

}
