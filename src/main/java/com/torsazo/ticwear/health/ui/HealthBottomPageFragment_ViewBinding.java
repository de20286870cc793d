/*
 * Binds the R.id.content view to HealthBottomPageFragment.recycleView as an EpoxyRecyclerView and
 * clears that field on unbind.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.torsazo.wear.health.aw.R;

public class HealthBottomPageFragment_ViewBinding implements Unbinder {
  private HealthBottomPageFragment target;

  public HealthBottomPageFragment_ViewBinding(HealthBottomPageFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.content, "field 'recycleView'", EpoxyRecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthBottomPageFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
