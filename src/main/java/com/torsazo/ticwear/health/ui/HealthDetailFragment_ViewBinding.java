/*
 * Assigns the six views HealthDetailFragment uses, each found by id in the source view and cast to
 * its field's type, and unbind nulls the same six fields.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.wear.health.aw.R;

public class HealthDetailFragment_ViewBinding implements Unbinder {
  private HealthDetailFragment target;

  public HealthDetailFragment_ViewBinding(HealthDetailFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming the quoted field, when an id is missing
    // or the view has another type, so every id here must exist in the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.distanceTitle = Utils.findRequiredViewAsType(source, R.id.distance_title, "field 'distanceTitle'", BigSmallTextLayout.class);
    target.detailRoot = Utils.findRequiredViewAsType(source, R.id.detail_root, "field 'detailRoot'", LinearLayout.class);
    target.dataSyncStatus = Utils.findRequiredViewAsType(source, R.id.data_sync_status, "field 'dataSyncStatus'", LinearLayout.class);
    target.dataSyncTime = Utils.findRequiredViewAsType(source, R.id.data_sync_time, "field 'dataSyncTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthDetailFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once the bindings are
    // released.
    target.scrollView = null;
    target.title = null;
    target.distanceTitle = null;
    target.detailRoot = null;
    target.dataSyncStatus = null;
    target.dataSyncTime = null;
  }
}
