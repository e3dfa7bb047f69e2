/*
 * Shows one contact's stored messages as a bottom-anchored list, and mixes in native ads for users
 * who are not premium. onCreate calls markRead for the contact and fills messages and items
 * through loadMessages. It then sizes and requests an ad batch; its callbacks splice ads into
 * items via insertAds and redraw the adapter. items is the list the adapter shows, and it holds
 * both ChatMessage and UnifiedNativeAd objects. A "refresh" local broadcast clears and reloads
 * both lists, and pressing back sends that same action before finishing.
 */
package com.obvotec.getdeletedmessages.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obvotec.getdeletedmessages.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ChatMessageAdapter;
import app.deleted.MessageDatabase;

import app.models.ChatMessage;

import prefs.PremiumChecker;

public class ChatRoomActivity extends AppCompatActivity {
    public TextView titleView;
    public String contactName;
    /**
     * Holds only chat rows; items gets the same rows plus any ads, so the two lists differ once
     * ads are inserted.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    public MessageDatabase dbHelper;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public ArrayList<Object> items;
    public PremiumChecker adSettings;
    public AdLoader adLoader;
    /**
     * Default batch size, kept when loadNativeAds finds no range that matches the item count.
     */
    public int adCount = 3;
    public List<UnifiedNativeAd> loadedAds = new ArrayList<>();
    public boolean refreshed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_chat_room);
        setSupportActionBar(toolbar);
        dbHelper = new MessageDatabase(this.getApplicationContext());
        ImageView imageView = (ImageView) findViewById(R.id.conversation_contact_photo);
        titleView = (TextView) findViewById(R.id.action_bar_title_1);
        final Intent intent = this.getIntent();
        // Also the database key: markRead and the query in loadMessages both match rows on this
        // name.
        contactName = intent.getStringExtra("user_name");
        dbHelper.markRead(contactName);
        try {
            // Any failure to register is swallowed, while onDestroy still unregisters the same
            // receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                    new IntentFilter("refresh"));
        } catch (Exception unused) { }
        // Round avatar showing the first letter of the contact name
        int color = colors.ColorGenerator.palette.nextColor();
        avatar.AvatarDrawable.Builder avatarBuilder = new avatar.AvatarDrawable.Builder();
        avatarBuilder.borderWidth = 4;
        avatarBuilder.shape = new OvalShape();
        // Needs a non-empty user_name extra: substring(0, 1) throws on an empty string, and a
        // missing extra leaves contactName null. Example: "anna" gives "A".
        String letter = contactName.substring(0, 1).toUpperCase();
        avatarBuilder.color = color;
        avatarBuilder.text = letter;
        imageView.setImageDrawable(new avatar.AvatarDrawable(avatarBuilder));
        titleView.setText(contactName);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        items = new ArrayList<>();
        adSettings = new PremiumChecker(this);
        // Messages are loaded before the ad request because loadNativeAds picks the batch size
        // from items.size().
        loadMessages();
        if (!adSettings.isPremium())
            try {
                loadNativeAds();
            } catch (Exception e) {
                Log.d("exception", e.toString());
            }
        // The adapter wraps the same items list, so later insertions by insertAds and reloads by
        // the receiver show up after notifyDataSetChanged without a new adapter.
        adapter = new ChatMessageAdapter(ChatRoomActivity.this, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatRoomActivity.this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the bottom of the list in view, which is where loadMessages
        // puts the newest message.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Appends rather than replaces. Rows for contactName come back oldest first by date_created
     * and are added to both messages and items, so a caller that reloads must clear both lists
     * first, as the receiver does.
     */
    public final void loadMessages() {
        List<ChatMessage> chatMessages = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT name,message_from,message,image_data,date_created FROM messages WHERE name=?"
                + " ORDER BY date_created ASC", new String[]{this.contactName});
        // An empty result skips the loop and adds nothing to either list.
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.name = cursor.getString(cursor.getColumnIndex("name"));
                chatMessage.sender = cursor.getString(cursor.getColumnIndex("message_from"));
                chatMessage.message = cursor.getString(cursor.getColumnIndex("message"));
                chatMessage.imageData = cursor.getBlob(cursor.getColumnIndex("image_data"));
                chatMessage.dateCreated = cursor.getString(cursor.getColumnIndex("date_created"));
                chatMessages.add(chatMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        messages.addAll(chatMessages);
        items.addAll(messages);
    }

    // Spreads the loaded native ads through the list, walking back from the last item
    public static void insertAds(ChatRoomActivity activity) {
        try {
            if (activity.loadedAds.size() > 0) {
                // The gap between ads is one more than the number of items per ad. Example: 20
                // items and 3 ads give step 20/3+1 = 7, so ads go in at indexes 19, 12 and 5.
                int step = activity.items.size() / activity.loadedAds.size() + 1;
                // Inserting from the back shifts only entries at or after the current index, so
                // the lower positions still to be used stay where they were computed.
                int index = activity.items.size() - 1;
                for (UnifiedNativeAd ad : activity.loadedAds) {
                    activity.items.add(index, ad);
                    index = index - step;
                }
            }
        } catch (Exception e) {
            Log.d("inset_ad_exception", e.toString());
        }
    }

    // The number of native ads requested grows with the size of the conversation
    public final void loadNativeAds() {
        // Example: 500 items give 10 ads, 2000 give 100 and 12000 give 4000. Sizes from 10 to 100,
        // and exactly 1000 or 5000, match no branch and keep adCount as it was, which is 3 on the
        // first call.
        if (items.size() < 5000 && items.size() > 1000) {
            adCount = 100;
        }
        if (items.size() < 10000 && items.size() > 5000) {
            adCount = 1000;
        }
        if (items.size() >= 10000) {
            adCount = 4000;
        }
        if (items.size() < 1000 && items.size() > 100) {
            adCount = 10;
        }
        if (items.size() < 10) {
            adCount = 1;
        }
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Ads arrive one at a time and are collected here; they are spliced in only when
                // the loader reports that it is no longer loading.
                loadedAds.add(unifiedNativeAd);
                if (!adLoader.isLoading()) {
                    insertAds(ChatRoomActivity.this);
                    adapter.notifyDataSetChanged();
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                // A failure also triggers insertion once loading has stopped, so any ads that did
                // arrive are still placed.
                if (!adLoader.isLoading()) {
                    insertAds(ChatRoomActivity.this);
                    adapter.notifyDataSetChanged();
                }
            }
        }).build();
        // Requests up to adCount ads in a single batch.
        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    @Override
    public void onBackPressed() {
        BackNavigation.onBack();
        // Tells receivers of the "refresh" action to reload; the receiver in this class only logs
        // the extra.
        Intent intent = new Intent("refresh");
        intent.putExtra("refresh", "messageFrom");
        LocalBroadcastManager.getInstance(ChatRoomActivity.this).sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the broadcast manager would keep a
        // reference to this activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("onreceivelog", intent.getStringExtra("refresh"));
                refreshed = true;
                // Both lists are cleared because loadMessages only appends; ads already in items
                // are dropped here and not requested again.
                messages.clear();
                items.clear();
                loadMessages();
                // Calls markRead again for the contact after the reload, matching what onCreate
                // does on opening.
                dbHelper.markRead(contactName);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };
}
