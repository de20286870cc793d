package com.torsazo.ticwear.health.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.torsazo.wear.health.aw.R;

/**
 * Binds MoodView's two labels and five Lottie mood icons by id and routes a click on any icon to
 * MoodView.OnClick. It keeps its own reference to each icon view, so unbind can detach the click
 * listeners after the target's fields are cleared. All lookups throw if the layout lacks an id or
 * has a view of the wrong type.
 */
public class MoodView_ViewBinding implements Unbinder {
  private MoodView target;

  /**
   * These references outlive the target's fields. unbind uses them to remove the listeners it
   * attached.
   */
  private View excitedView;

  private View smileView;

  private View normalView;

  private View sadView;

  private View angryView;

  public MoodView_ViewBinding(final MoodView target, View source) {
    this.target = target;

    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.stateDesc = Utils.findRequiredViewAsType(source, R.id.state_desc, "field 'stateDesc'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the icon that is found is the
    // same view that receives the listener.
    view = Utils.findRequiredView(source, R.id.mood_excited, "field 'moodExcited' and method 'OnClick'");
    target.moodExcited = Utils.castView(view, R.id.mood_excited, "field 'moodExcited'", LottieAnimationView.class);
    excitedView = view;
    // The debouncing listener drops rapid repeat taps, so OnClick does not restart the animation
    // for each of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mood_smile, "field 'moodSmile' and method 'OnClick'");
    target.moodSmile = Utils.castView(view, R.id.mood_smile, "field 'moodSmile'", LottieAnimationView.class);
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mood_normal, "field 'moodNormal' and method 'OnClick'");
    target.moodNormal = Utils.castView(view, R.id.mood_normal, "field 'moodNormal'", LottieAnimationView.class);
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mood_sad, "field 'moodSad' and method 'OnClick'");
    target.moodSad = Utils.castView(view, R.id.mood_sad, "field 'moodSad'", LottieAnimationView.class);
    sadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mood_angry, "field 'moodAngry' and method 'OnClick'");
    target.moodAngry = Utils.castView(view, R.id.mood_angry, "field 'moodAngry'", LottieAnimationView.class);
    angryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoodView target = this.target;
    // A second unbind throws, since by then the listeners have already been removed and the view
    // references are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.stateDesc = null;
    target.moodExcited = null;
    target.moodSmile = null;
    target.moodNormal = null;
    target.moodSad = null;
    target.moodAngry = null;

    // Removing the listeners stops later taps from calling OnClick on a MoodView whose fields are
    // now null.
    excitedView.setOnClickListener(null);
    excitedView = null;
    smileView.setOnClickListener(null);
    smileView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    sadView.setOnClickListener(null);
    sadView = null;
    angryView.setOnClickListener(null);
    angryView = null;
  }
}
