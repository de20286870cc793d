/*
 * An Epoxy RecyclerView that decides, gesture by gesture, whether its parent may intercept
 * touches. On touch-down it claims the gesture. On each move it either keeps the gesture or
 * releases it to the parent, and lifting or cancelling always releases it. The stored down
 * position and the system touch slop carry state from one event of a gesture to the next.
 */
package com.torsazo.ticwear.health.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;

public class RecyclerViewAtViewPager2 extends EpoxyRecyclerView {
    /**
     * This is the system's minimum movement, in pixels, before a gesture counts as a drag. It is
     * read in each constructor.
     */
    private int touchSlop;
    private int downX;
    private int downY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                boolean yGood = isAtTop();
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int downXDiff = Math.abs(moveY-downY);
                int downYDiff= Math.abs(moveX-downX);
                // The parent gets the gesture when the list is at its top and the finger has moved
                // down past the slop, or when horizontal travel exceeds vertical travel and the
                // slop. Example with a slop of 8: from a down at (100,100) to (130,105),
                // horizontal travel is 30 and vertical travel is 5, so the parent may intercept.
                if ((yGood && moveY - downY > touchSlop) || (downYDiff > downXDiff && downYDiff > touchSlop)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The list still receives every event, whether or not the parent was allowed to intercept.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This is true only for a LinearLayoutManager whose first item is fully visible. Any other
     * layout manager never counts as at the top.
     */
    public boolean isAtTop() {
        return getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    }
}
