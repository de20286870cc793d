/*
 * ButterKnife.bind(this, view) in the warning fragment's onViewCreated builds this binding before
 * super.onViewCreated. That way value, description and avg exist when the rest of that method sets
 * them. Each lookup checks both the id and the TextView type, and throws naming the field when
 * either check fails.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.heartrate.IdRes;

/**
 * Fills the warning fragment's value, description and avg views by id. unbind() nulls them and throws
 * if it runs twice.
 */
public class HrWaringFragment_ViewBinding implements Unbinder {
  private HrWaringFragment target;

  public HrWaringFragment_ViewBinding(HrWaringFragment target, View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, IdRes.value, "field 'value'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, IdRes.description, "field 'description'", TextView.class);
    target.avg = Utils.findRequiredViewAsType(source, IdRes.avg, "field 'avg'", TextView.class);
  }

  @Override
  public void unbind() {
    HrWaringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.description = null;
    target.avg = null;
  }
}
