package com.torsazo.ticwear.health.ui;

import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Wraps the subclass's view in a swipe-to-dismiss frame. A completed swipe removes this fragment.
 */
public abstract class SwipeDismissFragment2 extends BaseViewFragment {

  private final SwipeDismissFrameLayout.Callback swipeCallback = new SwipeDismissFrameLayout.Callback() {
      @Override
      public void onDismissed(SwipeDismissFrameLayout layout) {
        dismissFragment();
      }
  };

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    SwipeDismissFrameLayout swipeView = new SwipeDismissFrameLayout(m0());
    swipeView.addCallback(swipeCallback);
    View view = super.a(inflater, container, savedInstance);
    if (view != null) {
      // Making the content clickable lets it consume touches instead of passing them to views
      // underneath.
      view.setClickable(true);
    }
    swipeView.addView(view);
    return swipeView;
  }

  protected void dismissFragment() {
    // Nothing is removed when i() or its h() is null, or when i() is finishing or destroyed.
    if (i() == null || i().h() == null
        || i().isFinishing() || i().isDestroyed()) {
      return;
    }
    FragmentManager fm = i().h();
    FragmentTransaction t = fm.a();
    t.c(SwipeDismissFragment2.this);
    t.b();
    fm.f();
  }
}
