// Stands in for com.ravindu1024.indicatorlib.ViewPagerIndicator (android-viewpager-indicator), which no
// registry here serves; written from its use in SplashScreenActivity and activity_startup_screen.
package com.ravindu1024.indicatorlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Draws one dot per page of the pager's adapter, the current page's dot darker, and follows page changes. */
public class ViewPagerIndicator extends View {
    private final float radius;
    private final float spacing;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 16 * density;
        dotPaint.setColor(0xFFBDBDBD);
        currentPaint.setColor(0xFF424242);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (pageCount() * spacing), widthMeasureSpec),
                resolveSize((int) (spacing), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float left = (getWidth() - count * spacing) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + (i + 0.5f) * spacing, getHeight() / 2f, radius,
                    i == pager.getCurrentItem() ? currentPaint : dotPaint);
        }
    }
}
