/*
 * Wires seven view fields of HealthTopPageFragment and two click sources. health_pv and header_bg
 * both forward debounced clicks to target.OnClick, which tells them apart by comparing the view
 * with healthPv. The two clickable views are kept in fields so unbind can remove their listeners
 * after nulling the target's fields.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.torsazo.health.common.ui.view.ProgressView;
import com.torsazo.wear.health.aw.R;

public class HealthTopPageFragment_ViewBinding implements Unbinder {
  private HealthTopPageFragment target;

  private View healthPvView;
  private View headerBgView;

  public HealthTopPageFragment_ViewBinding(final HealthTopPageFragment target, View source) {
    this.target = target;

    View view;
    // health_pv is both a field and a click source, so it is found once and then cast with
    // Utils.castView.
    view = Utils.findRequiredView(source, R.id.health_pv, "field 'healthPv' and method 'OnClick'");
    target.healthPv = Utils.castView(view, R.id.health_pv, "field 'healthPv'", ProgressView.class);
    healthPvView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.centerHeader = Utils.findRequiredViewAsType(source, R.id.center_header, "field 'centerHeader'", ImageView.class);
    // The field name differs from the id: pullIcon is bound from ic_down.
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.ic_down, "field 'pullIcon'", ImageView.class);
    target.centerMood = Utils.findRequiredViewAsType(source, R.id.center_mood, "field 'centerMood'", LottieAnimationView.class);
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", FrameLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ConstraintLayout.class);
    target.moodAnim = Utils.findRequiredViewAsType(source, R.id.mood_anim, "field 'moodAnim'", LottieAnimationView.class);
    // header_bg is bound only for its click and has no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.header_bg, "method 'OnClick'");
    headerBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HealthTopPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthPv = null;
    target.centerHeader = null;
    target.pullIcon = null;
    target.centerMood = null;
    target.rootContent = null;
    target.start = null;
    target.moodAnim = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, so the views no
    // longer reach it after unbind.
    healthPvView.setOnClickListener(null);
    healthPvView = null;
    headerBgView.setOnClickListener(null);
    headerBgView = null;
  }
}
