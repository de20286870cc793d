/*
 * Generated ButterKnife binding that finds the four MonitorView widgets by id in the given layout
 * and puts them into its package-visible fields. unbind sets them back to null.
 */
package com.torsazo.ticwear.heartrate.mvpview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.heartrate.IdRes;

public class MonitorView_ViewBinding implements Unbinder {
  private MonitorView target;

  public MonitorView_ViewBinding(MonitorView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mHeartRateIcon = Utils.findRequiredViewAsType(source, IdRes.heart_icon, "field 'mHeartRateIcon'", ImageView.class);
    target.mHeartRateLevel = Utils.findRequiredViewAsType(source, IdRes.heart_level, "field 'mHeartRateLevel'", TextView.class);
    target.mHeartValue = Utils.findRequiredViewAsType(source, IdRes.heart_value, "field 'mHeartValue'", TextView.class);
    target.mHeartRateStatus = Utils.findRequiredViewAsType(source, IdRes.heart_state, "field 'mHeartRateStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorView target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartRateIcon = null;
    target.mHeartRateLevel = null;
    target.mHeartValue = null;
    target.mHeartRateStatus = null;
  }
}
