/*
 * Zooms the image with a pinch. onTouchEvent passes every touch to a scale detector. Its listener
 * multiplies a running scale, keeps it between 1 and MAX_SCALE, and scales the current image
 * matrix around the fingers' focus point. When the scale is back at 1, the view returns to fitted
 * centring.
 */
package com.obvotec.getdeletedmessages.utills;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a two-finger pinch, between its fitted size and four times that,
 * around the point between the fingers.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4f;

    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so that scale times factor stays between 1 and MAX_SCALE. For
                // example, at scale 3 a detector factor of 2 is cut to 4/3, which gives exactly 4;
                // at scale 1 a factor of 0.5 is raised to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // The first zoom starts from the fitted picture
                Matrix matrix = new Matrix(getImageMatrix());
                // Switching to MATRIX makes the view draw with the matrix set below instead of
                // refitting the picture on every layout.
                setScaleType(ScaleType.MATRIX);
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                // Float rounding can leave the scale just under 1. It is reset to 1, and
                // FIT_CENTER restores the fitted layout, which drops any shift left by zooming
                // around an off-centre point.
                if (scale <= 1f) {
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the gesture, so the view keeps getting its later moves even when
        // no pinch is under way.
        return true;
    }
}
