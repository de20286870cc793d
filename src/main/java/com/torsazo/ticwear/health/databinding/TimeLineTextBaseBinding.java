/*
 * Abstract base that exposes the text layout and timeline views publicly, and declares the first
 * text, time text and top-line flag that a subclass binds onto them.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public abstract class TimeLineTextBaseBinding extends ViewDataBinding {
  public final BigSmallTextLayout bigSmallText;

  public final TimeLineFramelayout timeLine;

  protected String firstText;

  protected boolean lineTopVisible;

  protected String timeText;

  /**
   * The text layout comes before the timeline in the argument order.
   */
  protected TimeLineTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BigSmallTextLayout bigSmallText, TimeLineFramelayout timeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigSmallText = bigSmallText;
    this.timeLine = timeLine;
  }
}
