package ticwear.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the Ticwear design library's VerticalViewPager: a ViewPager whose pages are stacked
 * top to bottom and turned by swiping up and down. It keeps the ViewPager API.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Pages slide vertically: each page is moved back by its horizontal offset and down by the
        // same share of the height.
        setPageTransformer(true, (View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        });
    }

    /** The event with x and y swapped (scaled to the other axis), as the horizontal pager reads it. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = height == 0 ? 0 : ev.getY() / height * width;
        float newY = width == 0 ? 0 : ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
