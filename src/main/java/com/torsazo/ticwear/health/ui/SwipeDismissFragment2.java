/*
 * Serves as a base class that makes a fragment's content swipe-dismissable. It wraps the view
 * built by BaseViewFragment.onCreateView in a SwipeDismissFrameLayout. When a swipe completes, the
 * callback removes this fragment and pops the back stack.
 */
package com.torsazo.ticwear.health.ui;

import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class SwipeDismissFragment2 extends BaseViewFragment {

  private final SwipeDismissFrameLayout.Callback swipeCallback = new SwipeDismissFrameLayout.Callback() {
      @Override
      public void onDismissed(SwipeDismissFrameLayout layout) {
        dismissFragment();
      }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    SwipeDismissFrameLayout swipeView = new SwipeDismissFrameLayout(requireActivity());
    swipeView.addCallback(swipeCallback);
    View view = super.onCreateView(inflater, container, savedInstance);
    if (view != null) {
      // Clickable so that touches on the content are consumed by it rather than reaching views
      // underneath.
      view.setClickable(true);
    }
    swipeView.addView(view);
    return swipeView;
  }

  /**
   * Protected so subclasses can trigger the same removal without a swipe.
   */
  protected void dismissFragment() {
    // Nothing is removed when getActivity() or its h() is null, or when getActivity() is finishing or destroyed.
    if (getActivity() == null || getActivity().getSupportFragmentManager() == null
        || getActivity().isFinishing() || getActivity().isDestroyed()) {
      return;
    }
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction t = fm.beginTransaction();
    t.remove(SwipeDismissFragment2.this);
    t.commit();
    // The removal is committed first, and then the top back stack entry is popped as well.
    fm.popBackStack();
  }
}
