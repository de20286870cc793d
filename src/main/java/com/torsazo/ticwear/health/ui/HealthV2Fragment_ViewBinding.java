/*
 * Binds the vertical_viewpager view to HealthV2Fragment.verticalViewPager as a ViewPager2 and
 * nulls it on unbind; a second unbind throws.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.wear.health.aw.R;

public class HealthV2Fragment_ViewBinding implements Unbinder {
  private HealthV2Fragment target;

  public HealthV2Fragment_ViewBinding(HealthV2Fragment target, View source) {
    this.target = target;

    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'verticalViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    HealthV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalViewPager = null;
  }
}
