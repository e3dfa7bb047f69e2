/*
 * Pages through image files given as paths, one full-screen zoomable page per path. ViewPager
 * calls instantiateItem to inflate a page, decode its file straight into a bitmap and attach the
 * page to the container, and calls destroyItem to detach the page again.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.utills.TouchImageView;

import java.util.ArrayList;

public class FullscreenImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Activity activity;
    public ArrayList<String> imagePaths;

    // constructor
    public FullscreenImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }


    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imgDisplay;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        // ARGB_8888 keeps four bytes per pixel, and the whole file is decoded at its own size on
        // the calling thread; if the file can't be decoded, decodeFile returns null and the page
        // shows no image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);
        imgDisplay.setImageBitmap(bitmap);

        container.addView(viewLayout);

        // The page view itself is the key object, which the identity check in isViewFromObject relies on.
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of layout_fullscreen_image to be a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }

}
