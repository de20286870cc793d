/*
 * ButterKnife.bind(this, view) in HeartFragment.onViewCreated constructs this binding, which looks
 * up both fields by id. findRequiredView throws if the layout lacks either id, so both layouts the
 * fragment can inflate must contain them.
 */
package com.torsazo.ticwear.heartrate.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.heartrate.IdRes;

/**
 * Fills HeartFragment's monitor and history from the inflated view. unbind() clears them.
 */
public class HeartFragment_ViewBinding implements Unbinder {
  private HeartFragment target;

  public HeartFragment_ViewBinding(HeartFragment target, View source) {
    this.target = target;

    target.monitor = Utils.findRequiredView(source, IdRes.monitor, "field 'monitor'");
    target.history = Utils.findRequiredView(source, IdRes.history, "field 'history'");
  }

  @Override
  public void unbind() {
    HeartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitor = null;
    target.history = null;
  }
}
