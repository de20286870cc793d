/*
 * Fills HistogramViewHolder's four view fields by resource ID from the inflated layout, using
 * required lookups that fail when a view is missing or has the wrong type. unbind clears the
 * holder's fields and drops the holder reference. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.torsazo.ticwear.health.ui.data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.health.common.ui.view.HistogramView;
import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.wear.health.aw.R;

public class HistogramViewHolder_ViewBinding implements Unbinder {
  private HistogramViewHolder holder;

  public HistogramViewHolder_ViewBinding(HistogramViewHolder holder, View source) {
    this.holder = holder;
    holder.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    holder.progressTitle = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressTitle'", BigSmallTextLayout.class);
    holder.progressSecondTitle = Utils.findRequiredViewAsType(source, R.id.progress_second_title, "field 'progressSecondTitle'", BigSmallTextLayout.class);
    holder.healthHv = Utils.findRequiredViewAsType(source, R.id.health_hv, "field 'healthHv'", HistogramView.class);
  }

  @Override
  public void unbind() {
    HistogramViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, so any later unbind hits the exception
    // above.
    holder = null;

    target.typeTitle = null;
    target.progressTitle = null;
    target.progressSecondTitle = null;
    target.healthHv = null;
  }
}
