/*
 * Intercepts a gesture once a move goes right past the touch slop, by more than twice its vertical
 * distance, while the frame itself cannot scroll left; from then on the frame follows the finger.
 * On dismissal the callbacks run over a copy of the list and the frame keeps its translation;
 * otherwise it animates back in 150 ms.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wear support library's SwipeDismissFrameLayout: a frame that follows a swipe to
 * the right and tells its callbacks it was dismissed once the swipe passes a third of its width
 * (or is flung). A shorter swipe springs back.
 */
public class SwipeDismissFrameLayout extends FrameLayout {

    /** Told when a swipe dismissed the layout. */
    public abstract static class Callback {
        public void onDismissed(SwipeDismissFrameLayout layout) {
        }
    }

    private static final float DISMISS_SHARE = 1f / 3f;

    private final List<Callback> callbacks = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                track(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (dx > touchSlop && dx > Math.abs(dy) * 2 && !canScrollHorizontally(-1)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!swiping && dx > touchSlop) {
                    swiping = true;
                }
                if (swiping) {
                    setTranslationX(Math.max(0f, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
                float moved = ev.getRawX() - downX;
                velocityTracker.computeCurrentVelocity(1000);
                boolean flung = velocityTracker.getXVelocity() > minFlingVelocity;
                release();
                if (swiping && (moved > getWidth() * DISMISS_SHARE || flung)) {
                    swiping = false;
                    for (Callback callback : new ArrayList<>(callbacks)) {
                        callback.onDismissed(this);
                    }
                } else {
                    swiping = false;
                    animate().translationX(0f).setDuration(150).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release();
                swiping = false;
                animate().translationX(0f).setDuration(150).start();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void release() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
