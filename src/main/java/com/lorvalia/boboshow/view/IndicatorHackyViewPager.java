/*
 * Extends ViewPager with two changes. Touch handling turns an IllegalArgumentException from the
 * pager into an unhandled event. Dots are drawn after the pages in dispatchDraw, so they sit above
 * the page content.
 */
package com.lorvalia.boboshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager: draws one dot per page over its bottom edge, the current one white, and ignores
 * the touch errors a pager can throw while its pages change.
 */
public class IndicatorHackyViewPager extends ViewPager {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorHackyViewPager(Context context) {
        super(context);
    }

    public IndicatorHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the event is neither intercepted nor consumed.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // No dots are drawn for zero or one page.
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        // Centres the row of dots. With 3 pages, a 360 px width and density 2, the gap is 24 and
        // the dots fall at 156, 180 and 204. getScrollX() is added because the canvas moves with
        // the scrolled pages.
        float x = getScrollX() + (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
