/*
 * Abstract data-binding base for a time-line row showing a range. It holds the TimeLineFramelayout
 * and the left and right BigSmallTextLayout views. It also holds left, middle and right texts, a
 * time text, a click listener and a top-line flag, which a subclass writes into its views; the
 * middle layout view is not kept here.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

/**
 * Base class for Databinding.
 */
public abstract class TimeLineRangeBinding extends ViewDataBinding {

  @NonNull
  public final TimeLineFramelayout timeLine;
  @NonNull
  public final BigSmallTextLayout leftLayout;
  @NonNull
  public final BigSmallTextLayout rightLayout;

  protected String rightText;

  protected String leftText;

  protected String middleText;

  protected String timeText;

  protected android.view.View.OnClickListener clickListener;

  protected boolean lineTopVisible;

  protected TimeLineRangeBinding(Object bindingComponent, View root, int localFieldCount,
      TimeLineFramelayout timeLine, BigSmallTextLayout leftLayout, BigSmallTextLayout rightLayout) {
    super(bindingComponent, root, localFieldCount);
    this.timeLine = timeLine;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

}
