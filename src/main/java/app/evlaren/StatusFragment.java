/*
 * Lists the image and video files found in a status media folder on external storage as two
 * switchable grids, lets the user multi-select entries, and shares or copies the selection.
 * onCreateView requests storage permission, loads a banner and an interstitial ad for non-premium
 * users, resolves statusPath, and fills imageItems and videoItems through loadImages and
 * loadVideos before wiring both RecyclerViews and the two toggle buttons. Selection is kept in two
 * places at once: the selected flag on each item and the path lists selectedImages and
 * selectedVideos, which the select and deselect methods keep in step. The bottom navigation
 * actions read those lists, clear them and call refreshImages or refreshVideos, which rescan the
 * folder and push the new list into an adapter that must already exist. After a copy, a local
 * broadcast reports which kind of media was saved.
 */
package app.evlaren;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.adapters.StatusImageAdapter;
import app.adapters.VideoGridAdapter;
import app.deleted.GridSpacingDecoration;
import app.models.ImageItem;
import app.models.VideoItem;
import prefs.PremiumChecker;

public class StatusFragment extends Fragment {

    /**
     * Request code handed to requestPermissions, so the permission result can be matched to this
     * request.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 0;

    public Context context;

    public View rootView;
    public Button videoButton, imageButton;
    public BottomNavigationView bottomNav;
    public TextView emptyText;
    /**
     * Starts true, so onCreateView shows the video grid first; the two buttons flip it.
     */
    public Boolean showVideos = true;
    /**
     * Both grids use 3 columns with 4 dp gaps, converted to pixels through dpToPx.
     */
    public int spacingDp = 4, spanCount = 3;
    /**
     * Set to false wherever a selection list is emptied.
     */
    public boolean selectionMode = false;

    public RecyclerView imageRecycler, videoRecycler;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    public StatusImageAdapter imageAdapter;
    public VideoGridAdapter videoAdapter;

    public PremiumChecker premiumChecker;
    public AdView adView;
    public InterstitialAd interstitialAd;

    /**
     * Absolute paths of the picked items, newest first because selectImage and selectVideo insert
     * at index 0; the bottom navigation actions read them and then clear them.
     */
    public ArrayList<String> selectedImages;
    public ArrayList<String> selectedVideos;
    /**
     * Resolved once in onCreateView before the first scan; loadImages and loadVideos both list
     * this folder.
     */
    public String statusPath;

    /**
     * Serves as both the broadcast action and the extra key of the intent sent after a download;
     * shareType is the extra value.
     */
    public String actionName = "refresh";
    public String shareType = null;

    public StatusFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.status_fragment, container, false);
        videoButton = rootView.findViewById(R.id.video_status_button);
        imageButton = rootView.findViewById(R.id.image_status_button);

        context = getContext();

        // Only the write permission is checked. When it is missing, both read and write are passed
        // along with STORAGE_PERMISSION_REQUEST.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // The request is asynchronous and the scan below runs at once, so without permission
            // listFiles can return null and the grids come up empty until a later refresh.
            requestPermissions(perms, STORAGE_PERMISSION_REQUEST);
        }

        premiumChecker = new PremiumChecker(context);
        adView = rootView.findViewById(R.id.adView_status);

        // Non-premium users get a banner plus one preloaded interstitial; premium users get the
        // banner hidden and no interstitial load, so interstitialAd stays null.
        if (!premiumChecker.isPremium()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Loading is asynchronous; interstitialAd stays null until onAdLoaded runs, and the
            // navigation actions check for that.
            InterstitialAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The callback parameter shadows the field, so the outer instance is
                            // named explicitly to store it.
                            StatusFragment.this.interstitialAd = interstitialAd;
                            Log.i("TAG", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("TAG", loadAdError.getMessage());
                            // This callback has no parameter by that name, so this clears the
                            // fragment's field, which the navigation actions test before showing.
                            interstitialAd = null;
                        }
                    });
        } else {
            adView.setVisibility(View.GONE);
        }

        emptyText = rootView.findViewById(R.id.textView);

        try {
            // Starts from the legacy .Statuses folder under the external storage root and moves to
            // the Android/media location only when the legacy folder is missing or empty.
            statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";

            File legacyStatusFolder = new File(statusPath);
            if (legacyStatusFolder.isDirectory()) {
                File[] entries = legacyStatusFolder.listFiles();
                // If listFiles returns null here, reading its length throws, and the catch below
                // leaves statusPath at the legacy value.
                if (entries.length == 0) {/*legacy folder is empty, use the Android/media location*/
                    statusPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                    Log.d("Whatsapp", "App installed path updated");
                    File statusFolder = new File(statusPath);
                    // Only logged: statusPath keeps the new location even if it doesn't exist, and
                    // the scans then find nothing because listFiles returns null.
                    if (!statusFolder.exists()) {
                        Log.d("Whatsapp", "App not installed");
                    }
                }
            }

            // Case trace: legacy folder absent gives the Android/media path; present but empty was
            // switched above; present with entries, or present as a plain file, keeps the legacy
            // path.
            if (!legacyStatusFolder.exists()) {
                statusPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("File_path_status", statusPath);

        // New lists on each view creation, so a recreated view starts with nothing selected; the
        // loads must come after this because they fill these lists.
        selectedImages = new ArrayList<>();
        imageItems = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        videoItems = new ArrayList<>();

        // Both scans run now, so either grid can be shown as soon as its button is pressed.
        loadImages();
        loadVideos();

        bottomNav = rootView.findViewById(R.id.navigation_status);

        imageRecycler = rootView.findViewById(R.id.recyclerViewMedia_status_image);
        imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        imageRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, dpToPx(spacingDp), true));
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageRecycler.setNestedScrollingEnabled(false);
        // Each grid's touch listener is added once here and stays in place, while the adapter
        // behind it is replaced on every button press.
        imageRecycler.addOnItemTouchListener(new StatusImageAdapter.StatusImageTouchListener(getActivity(), imageRecycler, new ImageListClickListener(this)));
        videoRecycler = rootView.findViewById(R.id.recyclerViewMedia_status);
        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        videoRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, dpToPx(spacingDp), true));
        videoRecycler.setItemAnimator(new DefaultItemAnimator());
        videoRecycler.setNestedScrollingEnabled(false);
        videoRecycler.addOnItemTouchListener(new VideoGridAdapter.VideoItemTouchListener(getActivity(), videoRecycler, new VideoListClickListener(this)));


        // Only the video adapter is built up front; imageAdapter exists only after the image
        // button is pressed, and refreshImages relies on it.
        if (showVideos) {

            imageRecycler.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.VISIBLE);
            videoButton.setTextColor(getResources().getColor(R.color.colorAccent));
            imageButton.setTextColor(getResources().getColor(R.color.white_pressed));
            // The empty text is set only when the list is empty and is otherwise left as it was.
            if (videoItems.size() == 0)
                emptyText.setText("No Videos Available!!\nOr Refresh The page!!");
            videoAdapter = new VideoGridAdapter(getActivity(), videoItems);
            videoRecycler.setAdapter(videoAdapter);
            if (selectedVideos.size() > 0) {
                bottomNav.setVisibility(View.GONE);
                selectionMode = false;
                selectedVideos.clear();
                refreshVideos();
            }
        }

        // Switching to videos drops any image selection, so after a switch only one kind of
        // selection can remain.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showVideos = true;
                imageRecycler.setVisibility(View.GONE);
                videoRecycler.setVisibility(View.VISIBLE);
                videoButton.setTextColor(getResources().getColor(R.color.colorAccent));
                imageButton.setTextColor(getResources().getColor(R.color.white_pressed));
                if (videoItems.size() == 0)
                    emptyText.setText("No Videos Available!!\nOr Refresh The page!!");
                // A new adapter over the same videoItems list object on every press.
                videoAdapter = new VideoGridAdapter(getActivity(), videoItems);
                videoRecycler.setAdapter(videoAdapter);
                if (selectedImages.size() > 0) {
                    bottomNav.setVisibility(View.GONE);
                    selectionMode = false;
                    selectedImages.clear();
                    refreshImages();
                }

            }
        });
        // Mirror of the video button: shows the image grid, builds the image adapter and drops any
        // video selection.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showVideos = false;
                videoRecycler.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.VISIBLE);
                videoButton.setTextColor(getResources().getColor(R.color.white_pressed));
                imageButton.setTextColor(getResources().getColor(R.color.colorAccent));
                if (imageItems.size() == 0)
                    emptyText.setText("No Images Available!!\nOr Refresh The page!!");
                imageAdapter = new StatusImageAdapter(getActivity(), imageItems);
                imageRecycler.setAdapter(imageAdapter);
                if (selectedVideos.size() > 0) {
                    bottomNav.setVisibility(View.GONE);
                    selectionMode = false;
                    selectedVideos.clear();
                    refreshVideos();
                }

            }
        });

        return rootView;
    }


    /**
     * Handles the three bottom navigation actions and returns true for each; any other id returns
     * false. The image branch runs before the video branch, and both run if both lists hold paths.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.imageShare_status_frag:
                            // The toast is only a hint and the method carries on, so the ad step
                            // below still runs even when nothing is shared.
                            if (selectedImages.size() == 0 && selectedVideos.size() == 0) {
                                Toast.makeText(getContext(), "Select Files to share.", Toast.LENGTH_SHORT).show();
                            }
                            if (selectedImages.size() > 0) {
                                // Shares first and clears after, because shareFiles builds its
                                // URIs from the list before it is emptied.
                                shareFiles(selectedImages, getContext());
                                selectionMode = false;
                                selectedImages.clear();
                                refreshImages();
                                bottomNav.setVisibility(View.GONE);
                            }
                            if (selectedVideos.size() > 0) {
                                shareFiles(selectedVideos, getContext());
                                selectionMode = false;
                                selectedVideos.clear();
                                refreshVideos();
                                bottomNav.setVisibility(View.GONE);
                            }

                            // For non-premium users the preloaded interstitial follows every
                            // action, provided it has finished loading.
                            if (!premiumChecker.isPremium()) {
                                if (interstitialAd != null) {
                                    interstitialAd.show(getActivity());
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            return true;
                        case R.id.imageDownload:
                            if (selectedImages.size() == 0 && selectedVideos.size() == 0) {
                                Toast.makeText(getContext(), "Select Files to download.", Toast.LENGTH_SHORT).show();
                            }
                            if (selectedImages.size() > 0) {
                                boolean copied = true;
                                for (int i = 0; i < selectedImages.size(); i++) {
                                    // A failed copy is logged and noted for the toast, and the loop
                                    // carries on with the remaining files.
                                    try {

                                        File sourceMedia = new File(selectedImages.get(i));
                                        // Example: a selected <status folder>/abc.jpg is copied to
                                        // <storage root>/WappStoryDownloader/abc.jpg, and copyFile
                                        // overwrites a file of the same name already there.
                                        File outputFile = new File(Environment.getExternalStorageDirectory().toString() + "/WappStoryDownloader/" + new File(selectedImages.get(i)).getName());
                                        copyFile(sourceMedia, outputFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                                        copied = false;
                                    }
                                }

                                // Clearing and rescanning happen before the toast, so copied
                                // reflects only the copy results, not the refresh.
                                selectionMode = false;
                                selectedImages.clear();
                                refreshImages();

                                Toast.makeText(getContext(), copied ? "Files Downloaded." : getString(R.string.files_not_downloaded), Toast.LENGTH_SHORT).show();
                                bottomNav.setVisibility(View.GONE);

                                // shareType travels in the broadcast under the key actionName and
                                // tells receivers which kind of media was saved.
                                shareType = "image";
                                Intent intent = new Intent(actionName);
                                intent.putExtra(actionName, shareType);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                            }
                            if (selectedVideos.size() > 0) {
                                boolean copied = true;
                                for (int i = 0; i < selectedVideos.size(); i++) {
                                    try {

                                        File sourceMedia = new File(selectedVideos.get(i));
                                        File outputFile = new File(Environment.getExternalStorageDirectory().toString() + "/WappStoryDownloader/" + new File(selectedVideos.get(i)).getName());
                                        copyFile(sourceMedia, outputFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                                        copied = false;
                                    }
                                }

                                // Here the toast comes before the selection is cleared; the order
                                // does not change which message is chosen.
                                Toast.makeText(getContext(), copied ? "Files Downloaded." : getString(R.string.files_not_downloaded), Toast.LENGTH_SHORT).show();

                                selectionMode = false;
                                selectedVideos.clear();
                                refreshVideos();
                                bottomNav.setVisibility(View.GONE);

                                shareType = "video";
                                Intent intent = new Intent(actionName);
                                intent.putExtra(actionName, shareType);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                            }

                            if (!premiumChecker.isPremium()) {
                                if (interstitialAd != null) {
                                    interstitialAd.show(getActivity());
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            return true;
                        case R.id.cancelAction:
                            //unSelect all files
                            bottomNav.setVisibility(View.GONE);
                            selectionMode = false;
                            if (selectedVideos.size() > 0) {
                                selectedVideos.clear();
                                refreshVideos();
                            }
                            if (selectedImages.size() > 0) {
                                selectedImages.clear();
                                refreshImages();
                            }

                            Toast.makeText(getContext(), "Cancel.", Toast.LENGTH_SHORT).show();

                            if (!premiumChecker.isPremium()) {
                                if (interstitialAd != null) {
                                    interstitialAd.show(getActivity());
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            return true;
                    }
                    return false;
                }
            };

    // Lifecycle callback; only marks the base implementation as called
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds imageItems from scratch by clearing it, listing statusPath and adding one ImageItem
     * per .jpg, .gif or .jpeg file, so the old item objects and their selected flags are dropped.
     * The suffix test is case sensitive, so a name ending in .JPG is skipped.
     */
    public final void loadImages() {

        imageItems.clear();
        File directory = new File(statusPath);
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty.
        File[] files = directory.listFiles();
        int file_size = 0;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".jpeg")) {
                    if (!imageItems.contains(file)) {
                        // Size in whole KiB by integer division: 800 bytes gives 0 and the file is
                        // skipped, 2048 bytes gives 2 and it is kept, so a new file is listed only
                        // from 1024 bytes up.
                        file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    }
                    if (file_size > 0) {
                        Log.i("file_name_image", file.getAbsolutePath());
                        ImageItem item = new ImageItem();
                        item.path = file.getAbsolutePath();
                        imageItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Same scan as loadImages, but only for .mp4 files, and it fills videoItems.
     */
    public final void loadVideos() {
        videoItems.clear();
        Log.i("file_name_video", "getting video files");

        File directory = new File(statusPath);
        File[] files = directory.listFiles();
        int file_size = 0;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    if (!videoItems.contains(file)) {
                        file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    }
                    if (file_size > 0) {
                        Log.i("file_name", file.getAbsolutePath());
                        VideoItem item = new VideoItem();
                        item.path = file.getAbsolutePath();
                        videoItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Needs imageAdapter to be set already. loadImages refills the same list object, so this
     * assignment keeps the adapter on that list before the redraw.
     */
    public void refreshImages() {
        loadImages();
        imageAdapter.items = imageItems;

        imageAdapter.notifyDataSetChanged();
    }

    public void refreshVideos() {
        loadVideos();
        videoAdapter.items = videoItems;
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if the path is already selected, so repeated taps never store it twice;
     * position must be a valid index into imageItems.
     */
    public void selectImage(int position) {
        if (!selectedImages.contains(imageItems.get(position).path)) {
            imageItems.get(position).selected = true;
            selectedImages.add(0, imageItems.get(position).path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Video counterpart of selectImage, with the same duplicate guard and the same newest-first
     * order.
     */
    public void selectVideo(int position) {
        if (!selectedVideos.contains(videoItems.get(position).path)) {
            videoItems.get(position).selected = true;
            selectedVideos.add(0, videoItems.get(position).path);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unsets the flag and removes the matching path. Because selectImage never stores a path
     * twice, at most one entry matches, so the index shift after remove skips nothing; an item
     * with a null path changes nothing.
     */
    public void deselectImage(int position) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (imageItems.get(position).path != null && selectedImages.get(i).equals(imageItems.get(position).path)) {
                imageItems.get(position).selected = false;
                selectedImages.remove(i);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Video counterpart of deselectImage, matching on the item's path in the same way.
     */
    public void deselectVideo(int position) {
        for (int i = 0; i < selectedVideos.size(); i++) {
            if (videoItems.get(position).path != null && selectedVideos.get(i).equals(videoItems.get(position).path)) {
                videoItems.get(position).selected = false;
                selectedVideos.remove(i);
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies sourceMedia into outputFile and creates any missing parent folders first. Opening the
     * output stream truncates an existing file, so the copy replaces it. Both channels are closed
     * in finally even if the transfer throws, and the IOException then reaches the caller, which
     * logs it for each file.
     */
    public static void copyFile(File sourceMedia, File outputFile) throws IOException {
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        if (!outputFile.exists()) {
            outputFile.createNewFile();
        }

        FileChannel src = null;
        FileChannel dst = null;

        try {
            src = new FileInputStream(sourceMedia).getChannel();
            dst = new FileOutputStream(outputFile).getChannel();
            // Writes from position 0 of the output, asking for the whole source size.
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    /**
     * Turns each path into a content URI through the provider whose authority is the package name
     * plus .fileprovider, then offers them all in one ACTION_SEND_MULTIPLE chooser along with the
     * share text. getUriForFile throws IllegalArgumentException for a path outside the provider's
     * configured roots.
     */
    public static void shareFiles(List<String> files, Context c) {
        // share_body ends in the space that separates the two strings.
        String share_body = c.getString(R.string.share_body) + c.getString(R.string.playlink_deleter);

        ArrayList<Uri> fileUris = new ArrayList<Uri>();
        for (String file : files) {
            fileUris.add(FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", new File(file)));
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // content URIs of the app's file provider, readable by the chosen app only
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // One MIME type covers every stream in the intent, and the wildcard accepts both images
        // and videos.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_body);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        c.startActivity(Intent.createChooser(shareIntent, c.getString(R.string.str_share_files)));
    }

    /**
     * Converts dp to pixels with the display density and rounds: at density 2.0, 4 dp gives 8 px;
     * at 2.625 it gives 10.5, which rounds to 11.
     */
    public final int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * The image grid's click callback: StatusImageAdapter's touch listener reaches the fragment
     * through its fragment field.
     */
    public static class ImageListClickListener implements StatusImageAdapter.StatusImageClickListener {
        /**
         * The fragment that owns the image grid, set once in the constructor.
         */
        public final StatusFragment fragment;

        public ImageListClickListener(StatusFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The video grid's click callback: VideoGridAdapter's touch listener reaches the fragment
     * through its fragment field.
     */
    public static class VideoListClickListener implements VideoGridAdapter.VideoClickCallback {
        /**
         * The fragment that owns the video grid, set once in the constructor.
         */
        public final StatusFragment fragment;

        public VideoListClickListener(StatusFragment fragment) {
            this.fragment = fragment;
        }
    }
}
