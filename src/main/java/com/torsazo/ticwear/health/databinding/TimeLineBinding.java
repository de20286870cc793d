/*
 * Abstract data-binding base for a time-line row. It holds the TimeLineFramelayout, an icon
 * ImageView and a label TextView, plus the text, time text, icon int and top-line flag that a
 * subclass binds into them.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

/**
 * Base class for Databinding.
 */
public abstract class TimeLineBinding extends ViewDataBinding {

  @NonNull
  public final TimeLineFramelayout timeLine;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView label;

  protected String text;

  protected String timeText;

  /**
   * An int that the subclass hands to the icon view; nothing in this class reads it.
   */
  protected int iconRes;

  protected boolean lineTopVisible;

  protected TimeLineBinding(Object bindingComponent, View root, int localFieldCount,
      TimeLineFramelayout timeLine, ImageView icon, TextView label) {
    super(bindingComponent, root, localFieldCount);
    this.timeLine = timeLine;
    this.icon = icon;
    this.label = label;
  }

}
