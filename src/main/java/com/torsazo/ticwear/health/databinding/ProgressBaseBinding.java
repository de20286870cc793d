/*
 * Abstract base for progress rows. It keeps the subtitle, title and value text views, and declares
 * the time, value, subtitle and title strings and the top-line flag that subclasses bind.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torsazo.health.common.ui.view.ProgressView;

public abstract class ProgressBaseBinding extends ViewDataBinding {
  public final TextView subtitleView;

  public final TextView titleView;

  public final TextView valueView;

  /**
   * These fields read null or false until a subclass setter assigns them.
   */
  protected String timeText;

  protected String valueText;

  protected String subtitleText;

  protected String titleText;

  protected boolean lineTopVisible;

  protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressView progress, TextView subtitleView, TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }
}
