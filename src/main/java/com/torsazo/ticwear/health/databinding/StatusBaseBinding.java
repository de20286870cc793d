/*
 * Abstract base for status rows. It exposes icon, title, subtitle and detail views to callers and
 * holds bound values, including a click listener and a number, for subclasses to apply.
 */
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
   * Bound values for subclasses. number and textColor start at 0, lineTopVisible starts as false,
   * and the strings and listener start as null.
   */
  protected boolean lineTopVisible;

  protected String subtitle;

  protected int number;

  protected View.OnClickListener clickListener;

  protected String timeText;

  protected String typeText;

  protected String value;

  protected int textColor;

  /**
   * The four kept views are assigned from the matching parameters, so a subclass must pass each
   * view in its own position.
   */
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
