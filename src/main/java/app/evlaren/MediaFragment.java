/*
 * Lists files ending in .opus, .jpg, .jpeg or .gif from one folder on external storage, grouped
 * under date headers with the newest key first, and lets the user select, delete or share them.
 * onCreateView sets up ads, the permission request and the RecyclerView, then calls refreshList,
 * which rebuilds the flat list through buildMediaList and attaches a new MediaAdapter. mediaFiles,
 * displayItems and selectedItems are shared state: the adapter gets displayItems and selectedItems
 * by reference, selectItem and deselectItem change them by position, and navListener consumes
 * selectedItems and then calls refreshAdapter. A matching local broadcast triggers a full rescan.
 */
package app.evlaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaAdapter;
import app.models.DateItem;
import app.models.ImageItem;
import app.models.MediaFileItem;
import app.models.MediaItem;
import prefs.PremiumChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MediaFragment extends Fragment {
    public View rootView;
    /**
     * Files kept by the last buildMediaList scan, one ImageItem per file of at least 1024 bytes;
     * emptied at the start of each scan.
     */
    public ArrayList<ImageItem> mediaFiles = new ArrayList<>();
    /**
     * The flat list the adapter draws: a DateItem header followed by one MediaFileItem per file in
     * that group. The same list object is cleared and refilled in place on every scan.
     */
    public List<MediaItem> displayItems = new ArrayList<>();
    /**
     * Current selection, most recently selected first. Shared by reference with the adapter and
     * emptied after each delete, share or cancel.
     */
    public ArrayList<MediaItem> selectedItems;
    public RecyclerView mediaRecycler;
    public MediaAdapter mediaAdapter;
    public TextView emptyText;
    public boolean needsRefresh;
    public BottomNavigationView bottomNav;
    /**
     * Size of the selection when delete is confirmed; picks the singular or plural toast text.
     */
    public int deleteCount = 0;
    public String mediaDirPath;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Written by AdLoadTask's callback; null until an ad loads or after a failed load, and the
     * bottom-bar actions then skip showing it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Static, so one value is shared by every instance of the fragment; each bottom-bar action
     * sets it false when it finishes.
     */
    public static boolean selectionMode;
    /**
     * Set in onCreateView. onActivityCreated reads it, which works because the fragment lifecycle
     * calls onCreateView first.
     */
    public Context context;
    public PremiumChecker adStatus;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("fflog", "activity created");

        // Registers refreshReceiver for the action named by R.string.files. A failure is shown as
        // a toast instead of being thrown.
        try {
            // register local broadcast
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(context.getString(R.string.files)));
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
        Log.d("fflog", "under activity created");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.media_fragment, container, false);
        context = getContext();
        adView = (AdView) rootView.findViewById(R.id.adView_image);
        adStatus = new PremiumChecker(getContext());
        // Non-premium users get ads: the AdRequest is built on a background thread and AdLoadTask
        // is posted back to the UI thread to start loading. Premium users get the banner hidden
        // instead.
        if (!adStatus.isPremium()) {
            Thread myThread = new Thread() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    getActivity().runOnUiThread(new AdLoadTask(MediaFragment.this, adRequest));
                }
            };
            myThread.start();
        } else {
            adView.setVisibility(View.GONE);
        }
        // Sends a local broadcast whose action and extra key are both R.string.noti_obserb, with
        // the string "true" as the value.
        Intent intent = new Intent(context.getString(R.string.noti_obserb));
        intent.putExtra(context.getString(R.string.noti_obserb), String.valueOf(true));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // ask for storage access if it is not granted yet
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // The request returns before the user answers. The list below is built straight away
            // without waiting for the result.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
        emptyText = rootView.findViewById(R.id.textView);

        // Only the direct entries of this folder are scanned; subfolders are not descended into.
        mediaDirPath = Environment.getExternalStorageDirectory().toString() + "/GetDeletedMessage/Media/";
        bottomNav = rootView.findViewById(R.id.navigation_status);
        mediaRecycler = rootView.findViewById(R.id.recyclerViewMedia_status_image);
        selectedItems = new ArrayList<>();
        mediaFiles = new ArrayList<>();

        // setting up recyclerview
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mediaRecycler.setLayoutManager(mLayoutManager);
        mediaRecycler.setItemAnimator(new DefaultItemAnimator());
        mediaRecycler.setNestedScrollingEnabled(false);
        // Taps on rows reach the fragment through MediaListClickListener, which holds this
        // fragment.
        mediaRecycler.addOnItemTouchListener(new MediaAdapter.MediaTouchListener(getActivity(), mediaRecycler, new MediaListClickListener(this)));

        needsRefresh = false;
        // The first build uses clear false, so an empty folder shows the no-pictures text.
        refreshList(false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mediaAdapter is still null if refreshList failed before creating it. The catch logs that
        // and any playback error so pausing carries on.
        try {
            mediaAdapter.stopAudio();
        } catch (Exception e) {
            Log.d("exception", e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops playback again on stop, with the same null and error handling as onPause.
            mediaAdapter.stopAudio();
        } catch (Exception e) {
            Log.d("exception", e.toString());
        }
    }

    /**
     * Rebuilds the list and attaches a fresh MediaAdapter. With clear false, one scan runs and an
     * empty result sets the no-pictures text. With clear true, the folder is scanned twice and the
     * empty text is hidden even when nothing was found. Any exception, such as getString after the
     * fragment is detached, is logged and leaves the previous adapter attached.
     */
    public final void refreshList(Boolean clear) {
        try {
            buildMediaList();
            Log.d("All_files", "size " + mediaFiles.size());

            if (mediaFiles.size() == 0) {
                emptyText.setText(getString(R.string.no_deleted_pictures));
            }
            if (clear) {
                mediaFiles.clear();
                buildMediaList();
                emptyText.setVisibility(View.GONE);
            }

            // The new adapter holds displayItems and selectedItems by reference. Later in-place
            // changes to those lists therefore show after notifyDataSetChanged, as refreshAdapter
            // relies on.
            mediaAdapter = new MediaAdapter(displayItems, selectedItems, getActivity());
            mediaRecycler.setAdapter(mediaAdapter);
        } catch (Exception e) {
            Log.d("excaption", e.toString());
        }
    }

    /**
     * Scans mediaDirPath and rebuilds mediaFiles and displayItems in place. Files are matched by
     * extension, case-sensitively, so "PHOTO.JPG" is skipped. They are kept only if at least 1024
     * bytes, because sizeInBytes / 1024 rounds down: a 1023-byte file gives 0 KB and is dropped.
     * The kept files are then grouped by date key in a reverse-ordered TreeMap, and each group
     * becomes a header followed by its files.
     */
    public final void buildMediaList() {
        int fileSizeInKB = 0;

        // clearing old lists
        mediaFiles.clear();
        displayItems.clear();

        File directory = new File(mediaDirPath);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        // listFiles returns null when the folder is missing or unreadable. Both lists then stay
        // empty.
        if (fList != null) {
            for (File file : fList) {
                if (file.getName().endsWith(".opus") || file.getName().endsWith(".jpg")
                        || file.getName().endsWith(".gif") || file.getName().endsWith(".jpeg")) {

                    if (!mediaFiles.contains(file)) {
                        long sizeInBytes = file.length();
                        long sizeInKB = sizeInBytes / 1024;
                        // The round trip through a String narrows long to int. A size above
                        // Integer.MAX_VALUE KB would throw NumberFormatException.
                        fileSizeInKB = Integer.parseInt(String.valueOf(sizeInKB));

                    }
                    if (fileSizeInKB > 0) {
                        Log.i("file_name", file.getAbsolutePath());
                        ImageItem item = new ImageItem();
                        item.name = file.getName();
                        item.path = file.getAbsolutePath();
                        // The group key is the eight characters at index 4 to 11 of the name, so
                        // "abc-12345678-x.jpg" gives "12345678". A name shorter than 12 characters
                        // is grouped under the day the file was last modified.
                        item.date = file.getName().length() < 12 ? new SimpleDateFormat("yyyyMMdd").format(new Date(file.lastModified()))
                                : file.getName().substring(4, 12);
                        mediaFiles.add(item);

                    }
                }
            }
        }
        // Both key sources give eight characters, so reverse string order puts higher keys first:
        // "12345679" is listed before "12345678".
        Map<String, Set<ImageItem>> map = new TreeMap<>(new ReverseOrderComparator());
        for (ImageItem mediaFile : mediaFiles) {
            // Each group is a LinkedHashSet, so files keep the order listFiles returned them in,
            // and an item equal to one already in the group is not added again.
            if (map.containsKey(mediaFile.date)) {
                Set<ImageItem> st = map.get(mediaFile.date);
                st.add(mediaFile);
            } else {
                Set<ImageItem> st = new LinkedHashSet<>();
                st.add(mediaFile);
                map.put(mediaFile.date, st);
            }
        }
        // A TreeMap's keySet iterates in the comparator's order, so headers come out highest key
        // first.
        for (String date : map.keySet()) {
            DateItem item = new DateItem();
            item.date = date;
            displayItems.add(item);
            for (ImageItem imageItem : map.get(date)) {
                MediaFileItem fileItem = new MediaFileItem();
                fileItem.file = imageItem;
                displayItems.add(fileItem);
            }
        }
    }

    /**
     * Raw Comparator that casts both keys to String and swaps the operands, giving descending
     * order. A non-String key would throw ClassCastException.
     */
    public static class ReverseOrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            String key1 = (String) o1;
            String key2 = (String) o2;
            return key2.compareTo(key1);
        }
    }

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d("fragfiles", "received broadcast:--> " + intent.getStringExtra("files"));

            // Acts only when the extra under R.string.files equals R.string.refresh_files. It then
            // rescans with clear true, which also replaces the adapter.
            if (intent.getStringExtra(context.getString(R.string.files)).equals(context.getString(R.string.refresh_files))) {
                needsRefresh = true;
                refreshList(true);
            }
        }
    };

    /**
     * Rescans into the same displayItems list and tells the existing adapter to redraw. Unlike
     * refreshList it keeps the adapter, so refreshList must have created one first.
     */
    public void refreshAdapter() {
        buildMediaList();
        mediaAdapter.items = displayItems;
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the item at position selected and puts it at the front of selectedItems. A position
     * that is already selected is ignored, so repeated taps add no duplicates.
     */
    public void selectItem(int position) {
        if (!selectedItems.contains(displayItems.get(position))) {
            MediaItem item = displayItems.get(position);
            item.selected = true;
            selectedItems.add(0, item);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks selectedItems and removes each entry equal to the item at position, clearing its
     * selected flag. selectItem adds an item only when it is not already present, so at most one
     * match is expected.
     */
    public void deselectItem(int position) {
        for (int i = 0; i < selectedItems.size(); i++) {
            MediaItem item = displayItems.get(position);
            if (item == null) {
                continue;
            }
            MediaItem selectedItem = selectedItems.get(i);
            if (selectedItem.equals(item)) {
                item = displayItems.get(position);
                item.selected = false;
                selectedItems.remove(i);
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the bottom bar's three actions. For non-premium users each action first shows the
     * interstitial if one has loaded. Returning true marks the item as handled; any other id
     * returns false.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                // The ad is shown before the dialog is built, so it appears whether or not the
                // user then confirms.
                case R.id.imageDelete:
                    if (!adStatus.isPremium()) {
                        if (interstitialAd != null) {
                            interstitialAd.show(getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    // Wrapping the context in R.style.AppTheme gives the dialog that theme.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppTheme));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(getString(R.string.are_you_sure));
                    builder.setMessage(getString(R.string.select_yes_to_delete_files));

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only "Yes" deletes. The count is taken first because selectedItems
                            // is cleared at the end.
                            deleteCount = selectedItems.size();

                            if (selectedItems.size() > 0) {
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    // Each selected item is cast to MediaFileItem. A failed delete
                                    // is only printed, so the toast reports the selection size,
                                    // not the number of files actually removed.
                                    MediaFileItem item = (MediaFileItem) selectedItems.get(i);
                                    File file = new File(item.file.path);
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            System.out.println("file Deleted :" + selectedItems.get(i));
                                        } else {
                                            System.out.println("file not Deleted :" + selectedItems.get(i));
                                        }
                                    }
                                    // Also removes a cached copy derived from the path:
                                    // ".../Images/x.jpg" maps to
                                    // ".../Images/.Cashed/x.jpg.cashed". A path without "/Images/"
                                    // is left unchanged by replace, so the name becomes the path
                                    // plus ".cashed".
                                    String cashedFileName = file.toString().replace("/Images/", "/Images/.Cashed/") + ".cashed";
                                    File cashedFile = new File(cashedFileName);
                                    System.out.println("Cashed file  :" + cashedFileName);
                                    if (cashedFile.exists()) {
                                        if (cashedFile.delete()) {
                                            System.out.println("Cashed file Deleted :" + cashedFileName);
                                        } else {
                                            System.out.println("file not Deleted :" + cashedFileName);
                                        }
                                    }
                                }
                                Toast.makeText(getContext(), deleteCount == 1 ? deleteCount + " File Deleted!" : deleteCount + " Files Deleted!", Toast.LENGTH_SHORT).show();

                                // Drops the selection, rescans so deleted files disappear, and
                                // hides the bar. With an empty selection none of this runs.
                                selectionMode = false;
                                selectedItems.clear();
                                refreshAdapter();
                                bottomNav.setVisibility(View.GONE);
                            }
                        }
                    };

                    builder.setPositiveButton("Yes", dialogClickListener);

                    // "No" does nothing beyond the dialog's default dismissal.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();
                    break;
                case R.id.imageShare_saved_frag:

                    if (!adStatus.isPremium()) {
                        if (interstitialAd != null) {
                            interstitialAd.show(getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    // With nothing selected the share is skipped, but the ad above has already
                    // been shown.
                    if (selectedItems.size() > 0) {

                        // This refers to selectedItems itself, not a copy. The URIs are therefore
                        // built before the list is cleared below.
                        List<MediaItem> selectedFilesList = selectedItems;

                        String playlink = getContext().getString(R.string.playlink_deleter);
                        String shareBodySend = getContext().getString(R.string.share_body);
                        StringBuilder sendSb = new StringBuilder();
                        // The message is R.string.share_body followed directly by
                        // R.string.playlink_deleter, with no separator.
                        sendSb.append(shareBodySend).append(playlink);
                        shareBodySend = sendSb.toString();

                        ArrayList<Uri> fileUri = new ArrayList<>();
                        for (int i = 0; i < selectedFilesList.size(); i++) {
                            MediaFileItem item = (MediaFileItem) selectedFilesList.get(i);
                            // The authority is the package name plus ".fileprovider" and must
                            // match the app's declared FileProvider. A path outside that
                            // provider's configured roots makes getUriForFile throw
                            // IllegalArgumentException.
                            fileUri.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(item.file.path)));
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        // content URIs of the app's file provider, readable by the chosen app only
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // A wildcard type, because the selection can mix images and audio.
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_TEXT, shareBodySend);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUri);
                        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.str_share_files)));

                        // startActivity returns without waiting for the chooser, and the intent
                        // already holds the URIs, so the selection can be cleared at once.
                        selectionMode = false;
                        selectedItems.clear();
                        refreshAdapter();
                        bottomNav.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cancelAction:

                    // Cancel also shows the interstitial for non-premium users, then drops the
                    // selection and rescans.
                    if (!adStatus.isPremium()) {
                        if (interstitialAd != null) {
                            interstitialAd.show(getActivity());
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    selectionMode = false;
                    selectedItems.clear();
                    refreshAdapter();
                    bottomNav.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * The click callback handed to the list's touch listener, which reads the fragment from it.
     */
    public static class MediaListClickListener implements MediaAdapter.MediaClickListener {
        /**
         * The fragment the touch listener calls back into; fixed at construction.
         */
        public final MediaFragment fragment;

        public MediaListClickListener(MediaFragment fragment) {
            this.fragment = fragment;
        }
    }
}
