/*
 * Shows the images of one directory full screen in a pager, with share, set-as, send-to-one-app
 * and close actions on a bottom navigation bar. onCreate reads the directory and start index from
 * the intent extras. It builds images from files ending in .jpg, .gif or .jpeg that are at least 1
 * KB, builds a parallel path list by the same rules for FullscreenImagePagerAdapter, and opens the
 * page at the given index. The menu actions look up the current page's file in images by pager
 * index, so both lists must line up. Users who are not premium see an interstitial, if one is
 * loaded, before each action.
 */
package com.obvotec.getdeletedmessages.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.tasks.ImageAdLoader;

import app.adapters.FullscreenImagePagerAdapter;

import app.models.ImageItem;

import prefs.PremiumChecker;

import utils.StorageHelper;

public class ImageActivity extends AppCompatActivity {
    public String filesPath;
    /**
     * Kept as text and parsed with Integer.parseInt where it is used, so it must be a decimal
     * index within images, or the parse or the lookups throw.
     */
    public String position;
    public ArrayList<ImageItem> images = new ArrayList<>();
    public Toolbar toolbar;
    public ViewPager pager;
    public StorageHelper storageHelper;
    /**
     * Null until set elsewhere; every menu action checks for null before showing it.
     */
    public InterstitialAd interstitialAd;
    public PremiumChecker adSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_page);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.adSettings = new PremiumChecker(this);
        if (!this.adSettings.isPremium()) {
            // The request is built on a worker thread, and ImageAdLoader is then run on the UI
            // thread with it.
            new Thread() {
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new ImageAdLoader(ImageActivity.this, adRequest));
                }
            }.start();
        }
        pager = (ViewPager) findViewById(R.id.pager);
        Context context = this.getApplicationContext();
        storageHelper = new StorageHelper(context);
        Intent intent = getIntent();
        if (intent == null) {
            Log.d("***DEBUG****", "Intent was null");
        } else {
            filesPath = intent.getStringExtra("files_path");
            position = intent.getStringExtra("position");
        }
        String dir = filesPath;
        images.clear();
        File directory = new File(dir);
        int file_size = 0;
        // listFiles returns null when the path is not a readable directory, which the null check
        // below covers by leaving images empty.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                // Suffix matching is case sensitive, so "photo.JPG" and "clip.png" are both
                // skipped.
                if (f.getName().endsWith(".jpg") || f.getName().endsWith(".gif") || f.getName().endsWith(".jpeg")) {
                    if (!images.contains(f)) {
                        // Size in whole kilobytes by integer division: a 1500-byte file gives 1
                        // and is kept, while a 900-byte file gives 0 and is left out.
                        file_size = Integer.parseInt(String.valueOf(f.length() / 1024));
                    }
                    if (file_size > 0) {
                        Log.i("file_name", f.getAbsolutePath());
                        ImageItem item = new ImageItem();
                        item.path = f.getAbsolutePath();
                        images.add(item);
                    }
                }
            }
        }
        // Throws here if position is past the end of images, before the pager is ever built.
        Log.d("file_all_path", images.get(Integer.parseInt(position)).path);
        // Collects for the pager the same files as images above (and as the status grid that
        // gives position), so a page's index is its index in images
        ArrayList<String> filePaths = new ArrayList<>();
        File imageDir = new File(dir);
        Log.d("file_path", imageDir.toString());
        // isDirectory is false both for a missing path and for a plain file, and both lead to the
        // error dialog.
        if (imageDir.isDirectory()) {
            File[] dirFiles = imageDir.listFiles();
            if (dirFiles.length > 0) {
                for (int i = 0; i < dirFiles.length; i++) {
                    String filePath = dirFiles[i].getAbsolutePath();
                    // Takes the text after the last dot, so "/x/a.JPG" gives "JPG", which, as
                    // above, does not match. A name with no dot yields the whole path and
                    // never matches.
                    String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
                    // Same rule as the images loop: one of the three lower-case extensions and at
                    // least 1024 bytes.
                    if (Arrays.asList(new String[]{"jpg", "gif", "jpeg"}).contains(extension) && dirFiles[i].length() / 1024 > 0) {
                        filePaths.add(filePath);
                    }
                }
            } else {
                // An empty directory leaves filePaths empty, so the pager gets no pages.
                Toast.makeText(storageHelper.context, dir + " is empty. Please load some images in it !", Toast.LENGTH_LONG).show();
            }
        } else {
            // The dialog does not stop onCreate; the pager is still built, over an empty list.
            AlertDialog.Builder builder = new AlertDialog.Builder(storageHelper.context);
            builder.setTitle("Error!");
            builder.setMessage(dir
                    + " directory path is not valid! Please set the image directory name AppConstant.java class");
            builder.setPositiveButton("OK", null);
            builder.show();
        }
        FullscreenImagePagerAdapter adapter = new FullscreenImagePagerAdapter(this, filePaths);
        pager.setAdapter(adapter);
        // Jumps straight to the chosen image; the index must be valid for filePaths as well as for
        // images.
        pager.setCurrentItem(Integer.parseInt(position));
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(menuListener);
    }

    /**
     * Each branch first shows a loaded interstitial to users who are not premium, then acts on the
     * file at the pager's current index. Returning true marks the item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener menuListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.imageShare:
                    if (!ImageActivity.this.adSettings.isPremium()) {
                        if (interstitialAd != null)
                            interstitialAd.show(ImageActivity.this);
                        else
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    // content URIs of the app's file provider, readable by the chosen app only
                    String sendBody = getString(R.string.share_body) + getString(R.string.playlink_deleter);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The type is fixed to image/jpg, even when the current file is a .gif.
                    intent.setType("image/jpg");
                    // The file comes from images by pager index, which matches the visible page
                    // only while both lists were built in the same order.
                    File file = new File(images.get(pager.getCurrentItem()).path);
                    intent.putExtra("android.intent.extra.TEXT", sendBody);
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(ImageActivity.this, getPackageName() + ".fileprovider", file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, getString(R.string.share_image_using)));
                    // The toolbar title changes to name the last action taken.
                    toolbar.setTitle(getString(R.string.share));
                    return  true;

                case R.id.imageSetAs:
                    if (!ImageActivity.this.adSettings.isPremium()) {
                        if (interstitialAd != null)
                            interstitialAd.show(ImageActivity.this);
                        else
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    File file2 = new File(images.get(pager.getCurrentItem()).path);
                    // ATTACH_DATA offers the image through a chooser to apps that can use it as
                    // data, such as for a wallpaper or a contact photo.
                    Intent intent2 = new Intent("android.intent.action.ATTACH_DATA");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    intent2.setDataAndType(FileProvider.getUriForFile(ImageActivity.this, getPackageName() + ".fileprovider", file2), "image/*");
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.putExtra("mimeType", "image/*");
                    startActivity(Intent.createChooser(intent2, getString(R.string.set_as)));
                    toolbar.setTitle(getString(R.string.set_as));
                    return true;

                case R.id.imageDelete:
                    if (!ImageActivity.this.adSettings.isPremium()) {
                        if (interstitialAd != null)
                            interstitialAd.show(ImageActivity.this);
                        else
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    // Whatever the item id suggests, this branch deletes nothing: it sends the
                    // image and the share text to the one package named below.
                    PackageManager pm = getPackageManager();
                    try {
                        File file3 = new File(images.get(pager.getCurrentItem()).path);
                        String shareBody = getString(R.string.share_body) + getApplicationContext().getString(R.string.playlink_deleter);
                        Intent intent3 = new Intent("android.intent.action.SEND");
                        intent3.setType("image/jpg");
                        // getPackageInfo throws NameNotFoundException when that package is not
                        // installed, which skips the send and shows the toast instead.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                        // setPackage limits the chooser to that single app.
                        intent3.setPackage("com.whatsapp");
                        intent3.putExtra("android.intent.extra.TEXT", shareBody);
                        intent3.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(ImageActivity.this, getPackageName() + ".fileprovider", file3));
                        intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent3, getString(R.string.share_to_whatsapp)));
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(ImageActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }
                    return true;

                case R.id.closeActivity:
                    if (!ImageActivity.this.adSettings.isPremium()) {
                        if (interstitialAd != null)
                            interstitialAd.show(ImageActivity.this);
                        else
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    finish();
                    // Returns false, so the close item is not shown as selected while the screen
                    // finishes.
                    return false;
            }
            // Ids not handled above return false and leave the selection unchanged.
            return false;
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the event is still passed on to the default
        // handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
