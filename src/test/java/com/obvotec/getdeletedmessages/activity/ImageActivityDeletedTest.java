/*
 * Writes a 7 by 5 PNG into the cache directory, opens ImageActivityDeleted with that path in the
 * file_path extra, and checks that the deleted_image view shows a drawable of exactly that size.
 * This proves the given file was decoded and shown.
 */
package com.obvotec.getdeletedmessages.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.obvotec.getdeletedmessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityDeletedTest {

    @Test
    public void showsTheRestoredImageItIsGiven() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "restored.png");
        // try-with-resources closes the stream, so the PNG is fully written before the activity
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivityDeleted.class)
                .putExtra("file_path", file.getPath());
        ImageActivityDeleted activity = Robolectric.buildActivity(ImageActivityDeleted.class, intent).setup().get();
        Drawable shown = ((ImageView) activity.findViewById(R.id.deleted_image)).getDrawable();
        // The unequal sizes 7 and 5 would reveal a swapped width and height.
        assertEquals(7, shown.getIntrinsicWidth());
        assertEquals(5, shown.getIntrinsicHeight());
    }
}
