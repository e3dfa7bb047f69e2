/*
 * Exercises ImageActivity, a full-screen pager over a status folder. The folder path and a start
 * position arrive as intent extras, FullscreenImagePagerAdapter supplies the pages, and the bottom
 * navigation's share item starts a chooser. Each test first clears the file provider roots and
 * creates the folder under external storage, then writes sample files into it. The shared item
 * must be a content URI under the statuses root of the app's file provider, pointing at the file
 * on the current page, with read permission granted.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.adapters.FullscreenImagePagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    /** The status folder the Status tab opens this screen on. */
    File statuses;

    /**
     * Runs before each test: clears the file provider roots through MediaFragmentTest's helper,
     * then makes sure the folder exists.
     */
    @Before
    public void statusFolder() throws Exception {
        app.evlaren.MediaFragmentTest.forgetFileProviderRoots();
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
    }

    /**
     * Builds the expected share URI from the file name alone; for example, the file b.jpg gives a
     * URI ending in statuses/b.jpg.
     */
    static Uri contentUri(String path) {
        return Uri.parse("content://com.obvotec.getdeletedmessages.fileprovider/statuses/" + new File(path).getName());
    }

    @Test
    public void pagesOverTheFolderAndSharesTheCurrentImage() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Each file is 2048 bytes; the second test shows that a 900-byte file is not paged.
            Files.write(new File(statuses, name).toPath(), new byte[2048]);
        }
        // position is passed as a String, and "1" opens the second image.
        Intent intent = new Intent().putExtra("files_path", statuses.getPath()).putExtra("position", "1");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        FullscreenImagePagerAdapter adapter = (FullscreenImagePagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(1, pager.getCurrentItem());

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.imageShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(contentUri(adapter.imagePaths.get(1)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Masking the flags checks that read permission is among them, whatever other flags are
        // also set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void pagesOnlyTheImagesTheStatusGridListsSoTheSharedFileIsTheShownOne() throws Exception {
        for (String name : new String[]{"a.jpg", "b.png", "c.JPG", "d.jpg"}) {
            Files.write(new File(statuses, name).toPath(), new byte[2048]);
        }
        // Of the five files, only two pass the listing rules the status grid uses, so the pager
        // has two pages.
        Files.write(new File(statuses, "e.jpg").toPath(), new byte[900]);
        Intent intent = new Intent().putExtra("files_path", statuses.getPath()).putExtra("position", "1");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        FullscreenImagePagerAdapter adapter = (FullscreenImagePagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.imageShare);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Compares against the page actually shown rather than a fixed index, since the filtered
        // list decides which file sits there.
        assertEquals(contentUri(adapter.imagePaths.get(pager.getCurrentItem())), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
