/*
 * Finds TimeLineFramelayout's seven child views by id and assigns them to its fields. unbind
 * clears them. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.torsazo.ticwear.health.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.wear.health.aw.R;

public class TimeLineFramelayout_ViewBinding implements Unbinder {
  private TimeLineFramelayout target;

  public TimeLineFramelayout_ViewBinding(TimeLineFramelayout target, View source) {
    this.target = target;

    // A plain View is enough here, since only its layout params are used.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.timelineDot = Utils.findRequiredViewAsType(source, R.id.timeline_dot, "field 'timelineDot'", ImageView.class);
    target.timelineIcon = Utils.findRequiredViewAsType(source, R.id.timeline_icon, "field 'timelineIcon'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.typeArrow = Utils.findRequiredViewAsType(source, R.id.type_arrow, "field 'typeArrow'", ImageView.class);
    // Once this field is set, TimeLineFramelayout.addView sends new children into timelineContent.
    target.timelineContent = Utils.findRequiredViewAsType(source, R.id.timeline_content, "field 'timelineContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeLineFramelayout target = this.target;
    // The binding is single-use, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.timelineDot = null;
    target.timelineIcon = null;
    target.timeText = null;
    target.typeText = null;
    target.typeArrow = null;
    target.timelineContent = null;
  }
}
