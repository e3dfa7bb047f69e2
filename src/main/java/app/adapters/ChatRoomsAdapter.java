/*
 * Shows the list of chat rooms in a RecyclerView. Each row shows a name, the last message (in the
 * accent color when it is the deleted-message text), an initial-letter avatar, an unread count, a
 * formatted time, and a highlight when the room is in selectedItems. formatTime is static and
 * reads the currentDay and currentMonth statics set by the constructor. RecyclerItemClickListener
 * turns taps and long presses into opening a room or changing the selection. It reaches the owning
 * ChatFragment through the callback, and before opening a room or on a long press it can first
 * show an interstitial ad to non-premium users.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.ChatRoomActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.evlaren.ChatFragment;
import avatar.AvatarDrawable;
import colors.ColorGenerator;
import app.models.ChatRoom;

public class ChatRoomsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ChatRoom> chats;
    /**
     * The constructor replaces this empty list with the caller's list; rows are highlighted by
     * contains, so membership follows ChatRoom.equals.
     */
    public ArrayList<ChatRoom> selectedItems = new ArrayList<>();

    /**
     * Day of month as unpadded text when set; formatTime pads it to two digits in place.
     */
    public static String currentDay;
    /**
     * Today's year and month as "yyyy-MM", set with currentDay, so a date shows the time alone only
     * when its month matches too.
     */
    public static String currentMonth;

    /**
     * Holds every view of one chat_rooms_list_row, looked up once per holder.
     */
    public class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, messageView, timestampView, countView;
        public ImageView avatarView;
        public RelativeLayout rowLayout;

        public ChatRoomViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_image);
            nameView = itemView.findViewById(R.id.name);
            messageView = itemView.findViewById(R.id.message);
            timestampView = itemView.findViewById(R.id.timestamp);
            countView = itemView.findViewById(R.id.count);
            rowLayout = itemView.findViewById(R.id.list_item);
        }
    }

    /**
     * Keeps the caller's chats and selectedItems lists by reference, so selection changes made
     * elsewhere show on the next rebind.
     */
    public ChatRoomsAdapter(Context context, ArrayList<ChatRoom> chats, ArrayList<ChatRoom> selectedItems) {
        this.context = context;
        this.chats = chats;
        this.selectedItems = selectedItems;
        Calendar calendar = Calendar.getInstance();
        currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        currentMonth = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rooms are added or removed.
        return position;
    }

    // determine which layout to use for the row
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row at the same
        // position.
        return position;
    }

    // parent is the RecyclerView
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_rooms_list_row, parent, false);
        return new ChatRoomViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRoomViewHolder viewHolder = (ChatRoomViewHolder) holder;
        // Any exception while binding is only logged, leaving the row partly filled, for example
        // with a null message or an empty name.
        try {
            ChatRoom chats1 = chats.get(position);

            viewHolder.nameView.setText(chats1.name);

            // The deleted-message marker is colored with the accent color; every other message
            // resets to black, because a recycled holder keeps its old color.
            if(chats1.message.equals(context.getString(R.string.thismsgwasdeleted))) {
                viewHolder.messageView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                ((TextView) viewHolder.messageView).setText(chats1.message);
            } else {
                viewHolder.messageView.setTextColor(context.getResources().getColor(R.color.black));
                ((TextView) viewHolder.messageView).setText(chats1.message);
            }
            // Each bind asks the palette again, so the same room's avatar color can change when
            // its row is rebound.
            int color = ColorGenerator.palette.nextColor();
            int defaultColor = AvatarDrawable.DEFAULT_BG_COLOR;
            AvatarDrawable.Builder builder = new AvatarDrawable.Builder();
            builder.borderWidth = 4;
            builder.shape = new OvalShape();
            // Takes the first letter in upper case, so "team" gives "T"; an empty name throws
            // here, and the catch ends binding for this row.
            String initial = chats1.name.substring(0, 1).toUpperCase();
            builder.color = color;
            builder.text = initial;
            AvatarDrawable avatarDrawable = new AvatarDrawable(builder);
            viewHolder.avatarView.setImageDrawable(avatarDrawable);

            int count = chats1.messageCount;
            // Counts of zero or below hide the badge with GONE, so it takes no space.
            if (count > 0) {
                viewHolder.countView.setText(String.valueOf(count));
                viewHolder.countView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.countView.setVisibility(View.GONE);
            }

            String dateTimeString = chats1.timestamp;

            dateTimeString = formatTime(dateTimeString);
            viewHolder.timestampView.setText(dateTimeString);

            // The background is set in both branches so a recycled holder never keeps the last
            // row's highlight.
            if (selectedItems.contains(chats.get(position))) {
                viewHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
            } else {
                viewHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));
            }

            // Every bind replays a one-second fade from transparent to opaque, including rebinds
            // during scrolling.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            viewHolder.itemView.startAnimation(anim);

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" input. A 14:05 time of today's date becomes "02:05 PM",
     * and a ParseException yields "".
     */
    public static String formatTime(String dateTimeString) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Pads the shared static once, so "7" becomes "07" to compare with the "dd" text of
            // the parsed date.
            if (currentDay.length() < 2) {
                currentDay = "0" + currentDay;
            }
            date = dateFormat.parse(dateTimeString);
            String dateText = new SimpleDateFormat("dd").format(date);
            SimpleDateFormat sdf;
            // Day and month must both match, so day 07 of another month still shows as "07 Mar,
            // 02:05 PM".
            if (dateText.equals(currentDay) && new SimpleDateFormat("yyyy-MM").format(date).equals(currentMonth)) {
                sdf = new SimpleDateFormat("hh:mm a");
            } else {
                sdf = new SimpleDateFormat("dd LLL, hh:mm a");
            }
            dateTimeString = sdf.format(date);
        } catch (ParseException e) {
            dateTimeString = "";
            e.printStackTrace();
        }
        return dateTimeString;
    }

    /**
     * Declares no methods; the listener below requires the object passed in to be a
     * ChatFragment.ItemClickHandler and casts it.
     */
    public interface ItemClickCallback {
    }

    /**
     * Watches touches on the chat list without ever taking them over, and hands each touch to a
     * GestureDetector to find taps and long presses.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public ItemClickCallback callback;
        public GestureDetector gestureDetector;

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * A callback that is not a ChatFragment.ItemClickHandler throws ClassCastException on the
         * first tap or long press.
         */
        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickCallback itemClickCallback) {
            callback = itemClickCallback;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap, which
                    // onInterceptTouchEvent treats as a click.
                    return true;
                }
                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the press again, because a long press arrives here
                    // and not through onInterceptTouchEvent.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && itemClickCallback != null) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        ChatFragment.ItemClickHandler handler =
                                (ChatFragment.ItemClickHandler) itemClickCallback;
                        ChatFragment chatFragment = handler.fragment;
                        // Both the long-press path and the open-room path show the interstitial to
                        // non-premium users when an ad is loaded; otherwise they only log.
                        if (!chatFragment.connectivityChecker.isPremium()) {
                            if (chatFragment.interstitialAd != null) {
                                chatFragment.interstitialAd.show(chatFragment.getActivity());
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                        // The first long press starts selection mode with a new selectedChats list
                        // and starts the action mode only if none is active.
                        if (!chatFragment.selectionMode) {
                            chatFragment.selectedChats = new ArrayList<>();
                            chatFragment.selectionMode = true;
                            if (chatFragment.actionMode == null) {
                                chatFragment.actionMode = ((AppCompatActivity) chatFragment.getActivity()).getDelegate().startSupportActionMode(
                                        chatFragment.actionModeCallback);
                            }
                        }
                        // Runs whether or not selection mode was already on, so a long press on a
                        // selected row clears its selection.
                        chatFragment.toggleSelection(position);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View child = view.findChildViewUnder(e.getX(), e.getY());
            // The detector is reached only when the touch lands on a row and a callback exists,
            // because && stops at the first false test.
            if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
                int position = view.getChildAdapterPosition(child);
                ChatFragment.ItemClickHandler handler =
                        (ChatFragment.ItemClickHandler) callback;
                // In selection mode a tap only toggles the row and opens nothing.
                if (handler.fragment.selectionMode) {
                    handler.fragment.toggleSelection(position);
                } else {
                    ChatFragment chatFragment = handler.fragment;
                    if (!chatFragment.connectivityChecker.isPremium()) {
                        if (chatFragment.interstitialAd != null) {
                            chatFragment.interstitialAd.show(chatFragment.getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    // The position is read from the fragment's own chats list, so that list must
                    // match the adapter's order; the id is sent as a string extra.
                    ChatRoom chatRoom = handler.fragment.chats.get(position);
                    Intent intent = new Intent(handler.fragment.context,
                            ChatRoomActivity.class);
                    intent.putExtra("user_id", String.valueOf(chatRoom.id));
                    intent.putExtra("user_name", chatRoom.name);
                    intent.putExtra("image", chatRoom.image);
                    handler.fragment.startActivity(intent);
                }
            }
            // Always returns false, so the RecyclerView keeps scrolling and its rows still receive
            // every touch.
            return false;
        }

        /**
         * Left empty because RecyclerView calls this only after an intercept returns true, which
         * never happens here.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent event) {

        }
    }
}
