/*
 * ButterKnife.bind(this, view) in the detail fragment's onViewCreated constructs this binding
 * before the base class creates the presenter, so the views exist when data arrives. Each lookup
 * checks the view's type as well as its id, and throws naming the field when either check fails.
 * The layout id for typeView is type.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.heartrate.data.view.HeartWarningView;
import com.torsazo.ticwear.heartrate.IdRes;

/**
 * Fills the detail fragment's five views by id. unbind() nulls them and throws if called a second time.
 */
public class HrWaringDetailFragment_ViewBinding implements Unbinder {
  private HrWaringDetailFragment target;

  public HrWaringDetailFragment_ViewBinding(HrWaringDetailFragment target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, IdRes.time, "field 'time'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, IdRes.type, "field 'typeView'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, IdRes.value, "field 'value'", TextView.class);
    target.typeArrow = Utils.findRequiredViewAsType(source, IdRes.typeArrow, "field 'typeArrow'", ImageView.class);
    target.chart = Utils.findRequiredViewAsType(source, IdRes.chart, "field 'chart'", HeartWarningView.class);
  }

  @Override
  public void unbind() {
    HrWaringDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.typeView = null;
    target.value = null;
    target.typeArrow = null;
    target.chart = null;
  }
}
