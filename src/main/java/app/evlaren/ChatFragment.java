/*
 * Shows one row per chat, built from a local SQLite messages table, with each chat's newest
 * message as its preview and a count of its rows whose unread_count is 0. onCreate registers a
 * local broadcast receiver that clears and reloads both lists on a "refresh" action, and onDestroy
 * unregisters it. onCreateView builds the database helper, the list and its adapter, and loads ads
 * through AdLoadRunnable for users without premium. Multi-select runs through an action mode:
 * toggleSelection adds or removes rows, and the delete item removes the chosen chats from the list
 * and their rows from the table once the user confirms.
 */
package app.evlaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.activity.HowToUse;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ChatRoomsAdapter;
import app.deleted.ListDividerDecoration;
import app.deleted.MessageDatabase;
import app.models.ChatMessage;
import app.models.ChatRoom;
import prefs.PremiumChecker;

public class ChatFragment extends Fragment {
    /**
     * Holds references to chats and selectedChats, so code that replaces either list must also
     * assign the adapter's field, as onDestroyActionMode and toggleSelection do.
     */
    public ChatRoomsAdapter adapter;
    /**
     * Non-null only while the multi-select mode is showing; onDestroyActionMode sets it back to
     * null, and toggleSelection ignores taps while it is null.
     */
    public ActionMode actionMode;
    public AdView adView;
    public Context context;
    public PremiumChecker connectivityChecker;
    public MessageDatabase dbHelper;
    public Button howItWorksButton;
    /**
     * Set by AdLoadRunnable's callback once an interstitial loads, and null after a failed load.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set to true by each refresh broadcast and not reset anywhere in this class.
     */
    public boolean refreshed;
    public RecyclerView recyclerView;
    /**
     * Rebuilds the chat list when a "refresh" broadcast arrives. Any exception is logged and skips
     * the rest of the refresh.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("onreceivelog", intent.getStringExtra("refresh"));
                intent.getStringExtra("refresh");
                ChatFragment.this.refreshed = true;
                ChatFragment.this.conversations.clear();
                ChatFragment.this.chats.clear();
                ChatFragment.this.loadConversations();
                if (ChatFragment.this.chats.isEmpty()) {
                    ChatFragment.this.howItWorksButton.setVisibility(0);
                } else {
                    ChatFragment.this.howItWorksButton.setVisibility(8);
                }
                // The adapter holds this same chats list, so a redraw is enough to show the
                // reloaded rows.
                ChatFragment.this.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    };
    /**
     * Rows the adapter shows; after a load, entry i is built from entry i of conversations.
     */
    public ArrayList<ChatRoom> chats = new ArrayList<>();
    /**
     * Chats picked in the action mode; the adapter gets the same list instance, so toggles show
     * after notifyDataSetChanged.
     */
    public ArrayList<ChatRoom> selectedChats = new ArrayList<>();
    public boolean selectionMode = false;
    /**
     * Newest message of each chat as read by loadConversations, newest first.
     */
    public List<ChatMessage> conversations = new ArrayList<>();
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Inflates the multi-select menu; returning true lets the mode start.
        @Override // androidx.appcompat.view.ActionMode.Callback
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            return true;
        }

        // Runs when the mode ends, including through finish() after a delete. A new empty list
        // replaces selectedChats rather than clearing it, so the adapter must be given the new
        // list before the redraw, or it would keep showing the old selection.
        @Override // androidx.appcompat.view.ActionMode.Callback
        public void onDestroyActionMode(ActionMode mode) {
            ChatFragment.this.actionMode = null;
            ChatFragment.this.selectionMode = false;
            ChatFragment.this.selectedChats = new ArrayList<>();
            ChatFragment chatFragment = ChatFragment.this;
            chatFragment.adapter.selectedItems = chatFragment.selectedChats;
            ChatFragment chatFragment2 = ChatFragment.this;
            chatFragment2.adapter.chats = chatFragment2.chats;
            chatFragment2.adapter.notifyDataSetChanged();
        }

        // Handles only the delete item and returns false for any other, leaving it unhandled.
        // Nothing is deleted until the user confirms in the dialog.
        @Override // androidx.appcompat.view.ActionMode.Callback
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            if (menuItem.getItemId() != R.id.action_delete) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ChatFragment.this.context, R.style.AppTheme));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            String A = ChatFragment.this.getString(R.string.are_you_sure);
            builder.setTitle(A);
            String A2 = ChatFragment.this.getString(R.string.select_yes_to_delete);
            builder.setMessage(A2);
            builder.setPositiveButton(ChatFragment.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    // With nothing selected, Yes does nothing and the mode stays open.
                    if (ChatFragment.this.selectedChats.size() > 0) {
                        for (int i2 = 0; i2 < ChatFragment.this.selectedChats.size(); i2++) {
                            ChatFragment chatFragment = ChatFragment.this;
                            // Removes the chat from the shown list, then deletes every row with
                            // its name, opening and closing a writable database for each chat;
                            // picking chats named A and B runs two deletes, one per name.
                            chatFragment.chats.remove(chatFragment.selectedChats.get(i2));
                            MessageDatabase messageDatabase = ChatFragment.this.dbHelper;
                            String name = ChatFragment.this.selectedChats.get(i2).name;
                            SQLiteDatabase writableDatabase = messageDatabase.getWritableDatabase();
                            writableDatabase.delete("messages", "name=?", new String[]{String.valueOf(name)});
                            writableDatabase.close();
                            Log.d(MessageDatabase.TAG, "Deleted all message info from sqlite");
                        }
                        ChatFragment.this.adapter.notifyDataSetChanged();
                        // The button is only shown here, never hidden, since deleting cannot turn
                        // an empty list into a non-empty one.
                        if (ChatFragment.this.chats.isEmpty()) {
                            ChatFragment.this.howItWorksButton.setVisibility(0);
                        }
                        ActionMode currentMode = ChatFragment.this.actionMode;
                        if (currentMode != null) {
                            // Finishing the mode triggers onDestroyActionMode, which clears the selection and
                            // refreshes the adapter.
                            currentMode.finish();
                        }
                    }
                }
            });
            // The No button needs no action; the dialog closes on its own.
            DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            };
            builder.setNegativeButton("No", noListener);
            builder.show();
            return true;
        }

        // Returning false tells the mode that the menu was not changed.
        @Override // androidx.appcompat.view.ActionMode.Callback
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    /**
     * Appends rows to conversations and chats without clearing either, so callers must clear
     * both first.
     */
    public final void loadConversations() {
        List<ChatMessage> conversations = this.conversations;
        MessageDatabase dbHelper = this.dbHelper;
        ArrayList<ChatMessage> list = new ArrayList<>();
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // newest message of every chat, newest chats first
        Cursor cursor = writableDatabase.rawQuery("select id,name, message,image_data,date_created from messages where (name|| '===' ||date_created) in (SELECT name|| '===' ||max(date_created)   FROM messages GROUP BY name ) ORDER BY date_created DESC", null);
        // A tie on the newest date_created within one chat lets several rows match, and each
        // becomes its own chat. Given rows (A, t1), (A, t2), (B, t3) with t3 newest, the keys kept
        // are A===t2 and B===t3, so B comes first, then A.
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.id = cursor.getInt(cursor.getColumnIndex("id"));
                chatMessage.name = cursor.getString(cursor.getColumnIndex("name"));
                chatMessage.message = cursor.getString(cursor.getColumnIndex("message"));
                chatMessage.imageData = cursor.getBlob(cursor.getColumnIndex("image_data"));
                chatMessage.dateCreated = cursor.getString(cursor.getColumnIndex("date_created"));
                list.add(chatMessage);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before the second pass, which opens a readable
        // database for each chat.
        cursor.close();
        writableDatabase.close();
        conversations.addAll(list);
        for (int i = 0; i < this.conversations.size(); i++) {
            ChatMessage chatMessage = this.conversations.get(i);
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.id = chatMessage.id;
            chatRoom.name = chatMessage.name;
            String str = chatMessage.message;
            // The preview keeps at most the first 25 characters: a 40-character message is cut to
            // 25, and a 10-character one is kept whole; a null message would throw.
            chatRoom.message = str.substring(0, Math.min(str.length(), 25));
            // Counts this chat's rows whose unread_count is 0, one query per chat; a chat with no
            // such rows gets 0.
            Cursor countCursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT message FROM messages WHERE name=? and unread_count=0", new String[]{String.valueOf(chatMessage.name)});
            int count = countCursor.getCount();
            countCursor.close();
            chatRoom.messageCount = count;
            chatRoom.image = chatMessage.imageData;
            chatRoom.timestamp = chatMessage.dateCreated;
            this.chats.add(chatRoom);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.chat_fragment, viewGroup, false);
        // context is also set in onCreate; the adapter, dialogs and database helper all use it.
        this.context = getContext();
        setHasOptionsMenu(true);
        this.dbHelper = new MessageDatabase(this.context);
        Button button = (Button) inflate.findViewById(R.id.howitworks);
        this.howItWorksButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Opens the how-to screen; the button is visible only while the chat list is
                // empty.
                ChatFragment.this.startActivity(new Intent(ChatFragment.this.context, (Class<?>) HowToUse.class));
            }
        });
        // Logs the table's total row count as reported by countAll.
        Log.d("Chat_Fragment", Integer.toString(this.dbHelper.countAll()));
        this.adView = (AdView) inflate.findViewById(R.id.adView);
        this.connectivityChecker = new PremiumChecker(getContext());
        ((FloatingActionButton) inflate.findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CustomTabsIntent.Builder tabParams = new CustomTabsIntent.Builder();
                // Builds a custom tab tinted with the app's dark primary color and opens a fixed
                // web page in it.
                tabParams.setToolbarColor(ContextCompat.getColor(ChatFragment.this.requireActivity(), R.color.colorPrimaryDark));
                Context context = ChatFragment.this.requireActivity();
                CustomTabsIntent customTabsIntent = tabParams.build();
                Uri parse = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                try {
                    // The intent is pinned to one browser package; if the launch throws, for
                    // example because that package is not installed, the exception is logged and
                    // nothing opens.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, parse);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });
        // Ads load only for users without premium; otherwise the banner is hidden. The thread exists only
        // to post the load back to the UI thread.
        if (!this.connectivityChecker.isPremium()) {
            new Thread() {
                @Override // java.lang.Thread, java.lang.Runnable
                public void run() {
                    ChatFragment chatFragment = ChatFragment.this;
                    // A fresh AdRequest is built each time the view is created and is shared by
                    // the banner and interstitial loads.
                    chatFragment.getActivity().runOnUiThread(new AdLoadRunnable(chatFragment, new AdRequest.Builder().build()));
                }
            }.start();
        } else {
            // Premium users get the banner hidden and no ad requests at all.
            this.adView.setVisibility(8);
        }
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        // A view created again for this fragment finds both lists filled, so they are cleared first.
        this.conversations.clear();
        this.chats.clear();
        loadConversations();
        // The adapter holds the same chats and selectedChats instances, so later changes to them
        // show after notifyDataSetChanged.
        this.adapter = new ChatRoomsAdapter(this.context, this.chats, this.selectedChats);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(new ListDividerDecoration(this.context, RecyclerView.VERTICAL));
        // 0 is View.VISIBLE and 8 is View.GONE, so the help button appears only when there are no
        // chats.
        if (this.chats.isEmpty()) {
            this.howItWorksButton.setVisibility(0);
        } else {
            this.howItWorksButton.setVisibility(8);
        }
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView = this.recyclerView;
        ChatRoomsAdapter.RecyclerItemClickListener clickListener = new ChatRoomsAdapter.RecyclerItemClickListener(this.context, recyclerView, new ItemClickHandler(this));
        recyclerView.addOnItemTouchListener(clickListener);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy ties the receiver to the fragment's
        // whole life, not only to the time its view exists.
        Context context = this.context = getContext();
        try {
            // Any exception from registration is swallowed, and the fragment then gets no
            // refreshes.
            LocalBroadcastManager.getInstance(context).registerReceiver(this.refreshReceiver, new IntentFilter("refresh"));
        } catch (Exception unused) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.refreshReceiver);
    }

    /**
     * Does nothing unless action mode is active. i must be a valid index into chats. The mode
     * title shows the selected count, and is blank when nothing is selected.
     */
    public void toggleSelection(int i) {
        if (this.actionMode == null) {
            return;
        }
        // Membership is checked with contains, so a chat cannot be added twice: a second tap on
        // the same row removes it.
        if (this.selectedChats.contains(this.chats.get(i))) {
            this.selectedChats.remove(this.chats.get(i));
        } else {
            this.selectedChats.add(this.chats.get(i));
        }
        if (this.selectedChats.size() > 0) {
            this.actionMode.setTitle(new StringBuilder("").append(this.selectedChats.size()).toString());
        } else {
            this.actionMode.setTitle("");
        }
        // The adapter fields are reassigned before the redraw so that it shows the current lists.
        ChatRoomsAdapter chatRoomsAdapter = this.adapter;
        chatRoomsAdapter.selectedItems = this.selectedChats;
        chatRoomsAdapter.chats = this.chats;
        chatRoomsAdapter.notifyDataSetChanged();
    }

    /**
     * The click callback handed to the list's touch listener, which reads the fragment from it.
     */
    public static class ItemClickHandler implements ChatRoomsAdapter.ItemClickCallback {
        public final ChatFragment fragment;

        public ItemClickHandler(ChatFragment fragment) {
            this.fragment = fragment;
        }
    }
}
