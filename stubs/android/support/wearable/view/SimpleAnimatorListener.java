package android.support.wearable.view;

import android.animation.Animator;

/**
 * Stand-in for the Wear support library's SimpleAnimatorListener: an AnimatorListener whose
 * callbacks do nothing, for subclasses that override only the ones they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
