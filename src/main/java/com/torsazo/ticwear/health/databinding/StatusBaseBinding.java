package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBaseBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView detailView;

  /**
   * Bound values for subclasses. backgroundColor and textColor start at 0, active starts as false,
   * and the strings and listener start as null.
   */
  protected boolean active;

  protected String badgeText;

  protected int backgroundColor;

  protected View.OnClickListener clickListener;

  protected String subtitle;

  protected String title;

  protected String detail;

  protected int textColor;

  protected StatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeView, ImageView iconView, TextView titleView, TextView subtitleView,
      TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
  }
}
