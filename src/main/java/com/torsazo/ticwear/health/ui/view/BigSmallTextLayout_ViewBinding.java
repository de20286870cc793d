/*
 * Looks up the three TextViews of BigSmallTextLayout by id and assigns them to its fields. unbind
 * clears them. Each lookup throws if the inflated layout lacks the id or the view has another
 * type.
 */
package com.torsazo.ticwear.health.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.wear.health.aw.R;

public class BigSmallTextLayout_ViewBinding implements Unbinder {
  private BigSmallTextLayout target;

  public BigSmallTextLayout_ViewBinding(BigSmallTextLayout target, View source) {
    this.target = target;

    target.firstText = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstText'", TextView.class);
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondText'", TextView.class);
    target.thirdText = Utils.findRequiredViewAsType(source, R.id.third_text, "field 'thirdText'", TextView.class);
  }

  @Override
  public void unbind() {
    BigSmallTextLayout target = this.target;
    // The binding is single-use. A second unbind throws instead of silently clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstText = null;
    target.secondText = null;
    target.thirdText = null;
  }
}
