package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotec.getdeletedmessages.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.adapters.FullscreenImagePagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pagesOverTheFolderAndSharesTheCurrentImage() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            Files.write(new File(folder.getRoot(), name).toPath(), new byte[2048]);
        }
        Intent intent = new Intent().putExtra("files_path", folder.getRoot().getPath()).putExtra("position", "1");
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
        assertEquals(Uri.fromFile(new File(adapter.imagePaths.get(1))), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pagesOnlyTheImagesTheStatusGridListsSoTheSharedFileIsTheShownOne() throws Exception {
        for (String name : new String[]{"a.jpg", "b.png", "c.JPG", "d.jpg"}) {
            Files.write(new File(folder.getRoot(), name).toPath(), new byte[2048]);
        }
        Files.write(new File(folder.getRoot(), "e.jpg").toPath(), new byte[900]);
        Intent intent = new Intent().putExtra("files_path", folder.getRoot().getPath()).putExtra("position", "1");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        FullscreenImagePagerAdapter adapter = (FullscreenImagePagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.imageShare);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(adapter.imagePaths.get(pager.getCurrentItem()))), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
