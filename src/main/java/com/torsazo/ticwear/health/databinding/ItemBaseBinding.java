/*
 * Abstract base for item rows. It keeps the icon, label and value views passed by a subclass, and
 * declares the bound texts, icon, color and top-line flag that subclasses set and then apply to
 * those views.
 */
package com.torsazo.ticwear.health.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
  public final View iconView;

  public final TextView labelView;

  public final TextView valueView;

  protected String timeText;

  protected String valueText;

  protected String typeText;

  protected String labelText;

  protected Drawable icon;

  /**
   * textColor is a plain int, so it reads 0 until a subclass setter assigns it.
   */
  protected int textColor;

  protected boolean lineTopVisible;

  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View iconView, TextView labelView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelView = labelView;
    this.valueView = valueView;
  }
}
