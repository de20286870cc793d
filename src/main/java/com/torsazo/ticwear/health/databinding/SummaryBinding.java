/*
 * Abstract data-binding base for a summary layout. It stores references to a title, a divider, a
 * main value with its unit, and left, center and right value/unit pairs. Alongside them it holds
 * the texts, a click listener and two int values that a subclass binds into those views. The views
 * arrive through the constructor, and localFieldCount goes straight to ViewDataBinding.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for Databinding.
 */
public abstract class SummaryBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;
  @NonNull
  public final View dividerView;
  @NonNull
  public final TextView valueView;
  @NonNull
  public final TextView unitView;
  @NonNull
  public final TextView leftValueView;
  @NonNull
  public final TextView leftUnitView;
  @NonNull
  public final TextView centerValueView;
  @NonNull
  public final TextView centerUnitView;
  @NonNull
  public final TextView rightValueView;
  @NonNull
  public final TextView rightUnitView;

  /**
   * Held for a subclass to bind; this base class writes none of these fields into a view.
   */
  protected String leftValueText;

  protected String centerValueText;

  protected String rightValueText;

  protected android.view.View.OnClickListener clickListener;

  protected String footerText;

  protected String titleText;

  /**
   * footerColorRes and titleColorRes are plain ints, and nothing in this class reads them.
   */
  protected int footerColorRes;

  protected int titleColorRes;

  protected SummaryBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleView, View dividerView, TextView valueView, TextView unitView,
      RelativeLayout block, TextView leftValueView, TextView leftUnitView, TextView centerValueView,
      TextView centerUnitView, TextView rightValueView, TextView rightUnitView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.valueView = valueView;
    this.unitView = unitView;
    this.leftValueView = leftValueView;
    this.leftUnitView = leftUnitView;
    this.centerValueView = centerValueView;
    this.centerUnitView = centerUnitView;
    this.rightValueView = rightValueView;
    this.rightUnitView = rightUnitView;
  }

}
