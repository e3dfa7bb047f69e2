/*
 * Builds the home screen: a toolbar, a four-tab pager whose fragments TabsAdapter creates on
 * demand, and the main menu. For non-premium users, onCreate also runs the purchase prompt and
 * loads one native ad. It then checks the system's list of enabled notification listeners and
 * offers the settings screen when this package is missing. The notification listener service is
 * started last in every case, whether or not access was given.
 */
package com.obvotec.getdeletedmessages;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.obvotec.getdeletedmessages.activity.SendEmptyMessage;

import app.deleted.MessageDatabase;
import app.deleted.RateAppDialog;
import app.evlaren.ChatFragment;
import app.evlaren.MediaFragment;
import app.evlaren.ShoppingFragment;
import app.evlaren.StatusFragment;
import app.listeners.AdLogListener;
import app.listeners.DeleteMessagesClickListener;
import app.listeners.EmptyDialogClickListener;
import app.listeners.NativeAdLoadedListener;
import app.listeners.NotificationSettingsClickListener;
import app.listeners.PurchasePromptRunnable;
import prefs.PremiumChecker;

/**
 * Home screen: a toolbar and tabs over a ViewPager holding the chats, status, media and shopping
 * fragments. It starts the notification listener and asks for notification access when missing.
 */
public class MainActivity extends AppCompatActivity {

    public MessageDatabase messageDatabase;
    /**
     * Neither ad field is assigned in this class; each stays null unless code given this activity
     * sets it.
     */
    public UnifiedNativeAd nativeAd;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        messageDatabase = new MessageDatabase(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All four tabs stay alive, so no tab builds its list twice when the pager comes back to it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Premium is checked once per create, so buying while this screen is open does not stop an
        // ad load that has already started.
        if (!new PremiumChecker(this).isPremium()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // onCreate already runs on the main thread, so runOnUiThread runs the prompt at once
            // rather than later.
            runOnUiThread(new PurchasePromptRunnable(this, adRequest));
            // Asks for one native ad. The loaded ad goes to NativeAdLoadedListener, and other ad
            // events go to AdLogListener.
            new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new AdLogListener(this))
                    .build()
                    .loadAds(new AdRequest.Builder().build(), 1);
        }

        // The setting lists enabled listener components as text. A null value, or one that lacks
        // this package name, means access is not granted.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (flat == null || !flat.contains(getPackageName())) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notification_access)
                    .setMessage(R.string.notification_access_message)
                    .setPositiveButton(R.string.settings, new NotificationSettingsClickListener(this))
                    .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this))
                    .show();
        }
        // show does not block, so the service starts while the dialog is still open.
        startService(new Intent(this, NotificationListener.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send_empty:
                startActivity(new Intent(this, SendEmptyMessage.class));
                return true;
            // Deleting is left to the dialog's yes button; the no button only closes it.
            case R.id.action_delete_all:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_all_messages)
                        .setPositiveButton(R.string.yes, new DeleteMessagesClickListener(this, new Bundle()))
                        .setNegativeButton(R.string.no, new EmptyDialogClickListener(this))
                        .show();
                return true;
            case R.id.action_rate:
                // The tag "rate" names the dialog inside the fragment manager.
                new RateAppDialog().show(getSupportFragmentManager(), "rate");
                return true;
        }
        // Any other id, such as the home button, gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The four tabs, in the order their titles are listed.
     */
    public static class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            // Only the visible tab reaches the resumed state; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the manager has no fragment for this position yet, so each call
            // must build a new instance.
            switch (position) {
                case 0:
                    return new ChatFragment();
                case 1:
                    return new StatusFragment();
                case 2:
                    return new MediaFragment();
                // default stands for position 3; getCount keeps higher positions from being
                // requested.
                default:
                    return new ShoppingFragment();
            }
        }

        @Override
        public int getCount() {
            // Must agree with getItem and the title array. A count of 5 would make getPageTitle(4)
            // throw ArrayIndexOutOfBoundsException.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed English strings, not resources: position 2 gives "Media".
            return new String[]{"Chats", "Status", "Media", "Shop"}[position];
        }
    }
}
