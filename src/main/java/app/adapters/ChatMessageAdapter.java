/*
 * Binds a mixed list of chat messages and native ads to a RecyclerView. getItemViewType marks each
 * UnifiedNativeAd entry as type 1 and every other entry as type 0. onCreateViewHolder inflates the
 * matching layout for that type, and onBindViewHolder fills either the ad assets or the message
 * text and timestamp. The constructor records today's day and month in static fields that
 * timestamp formatting compares against, so all instances share the values set by the most
 * recently built adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obvotec.getdeletedmessages.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.models.ChatMessage;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Entries must be ChatMessage or UnifiedNativeAd; anything else throws ClassCastException when
     * bound. The caller's list is kept by reference, not copied.
     */
    public ArrayList<Object> messages;

    /**
     * Day of month as text with no padding when set, such as "7"; binding pads it in place to "07"
     * so it can match the "dd" output.
     */
    public static String currentDay;
    /**
     * Today's year and month as "yyyy-MM", set with currentDay, so a date shows the time alone only
     * when its month matches too.
     */
    public static String currentMonth;

    /**
     * Caches the message and timestamp views of a chat_item_other row so binding doesn't look them
     * up again.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView, timestampView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.message);
            timestampView = itemView.findViewById(R.id.timestamp);

        }
    }

    /**
     * Holds a native ad row: the ad view with its asset views registered, so binding can fill them.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The inflated root must itself be a UnifiedNativeAdView, as in ad_unified, or this
            // cast fails. Registering the asset views makes the getters used in binding return
            // them.
            adView = (UnifiedNativeAdView) itemView;
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        }
    }

    /**
     * Takes a snapshot of today's date, so rows bound after midnight still compare against the old
     * day until a new adapter is built.
     */
    public ChatMessageAdapter(Context context, ArrayList<Object> messages) {
        this.context = context;
        this.messages = messages;
        Calendar calendar = Calendar.getInstance();
        currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        currentMonth = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are inserted or removed.
        return position;
    }

    // determine which layout to use for the row
    @Override
    public int getItemViewType(int position) {
        // Ads are told apart by their runtime type alone, so one list can interleave ads at any
        // position.
        if(messages.get(position) instanceof UnifiedNativeAd) {
            return 1; // ad item
        }
        return 0; // normal item
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) { // ad item
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(v1);
        }
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_other, parent, false);
        return new MessageViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the data rather than from the holder, so the casts below assume
        // the holder was created for this same type.
        int tile = getItemViewType(position); // which row type to render?
        if (tile == 1) { // ad item
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) messages.get(position);
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            UnifiedNativeAdView adView = adViewHolder.adView;
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            NativeAd.Image icon = nativeAd.getIcon();

            // INVISIBLE hides a missing icon but keeps its space, so the ad row keeps the same
            // layout.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // A missing rating is handled like a missing icon: the view is hidden but still takes
            // up space.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Runs after every asset view is filled, binding this ad object to the populated view.
            adView.setNativeAd(nativeAd);
        } else { // normal item
            ChatMessage message = (ChatMessage) messages.get(position);

            // The stored deleted-message text is replaced by a different display string.
            // message.message must be non-null or this throws.
            if(message.message.equals(context.getString(R.string.thismsgwasdeleted))) {
                ((MessageViewHolder) holder).messageView.setText(context.getString(R.string.above_message_was_deleted));
            } else {
                ((MessageViewHolder) holder).messageView.setText(message.message);
            }

            // Expected as "yyyy-MM-dd HH:mm:ss"; any other shape ends in the ParseException
            // branch.
            String dateTimeString = message.dateCreated;
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // Pads the shared static once, so "7" becomes "07" and later binds find it already
                // two characters long.
                if (currentDay.length() < 2) {
                    currentDay = "0" + currentDay;
                }
                date = dateFormat.parse(dateTimeString);
                String dateText = new SimpleDateFormat("dd").format(date);
                SimpleDateFormat sdf;
                // A date of today's day number in today's month shows the time alone, for example
                // "03:15 PM". Other dates show a form like "07 Mar, 03:15
                // PM" in English.
                if (dateText.equals(currentDay) && new SimpleDateFormat("yyyy-MM").format(date).equals(currentMonth)) {
                    sdf = new SimpleDateFormat("hh:mm a");
                } else {
                    sdf = new SimpleDateFormat("dd LLL, hh:mm a");
                }
                dateTimeString = sdf.format(date);
            } catch (ParseException e) {
                // An unparseable date leaves an empty time, so the row shows only the sender
                // prefix or nothing.
                dateTimeString = "";
                e.printStackTrace();
            }

            // With a sender of "Team", the timestamp reads "Team, 03:15 PM"; a null sender leaves
            // the time alone.
            if (message.sender != null) {
                dateTimeString = message.sender + ", " + dateTimeString;
            }

            ((MessageViewHolder) holder).timestampView.setText(dateTimeString);
        }
    }

}
