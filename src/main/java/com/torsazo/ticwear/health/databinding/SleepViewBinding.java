/*
 * Abstract data-binding base that keeps the label view along with the click listener, text, time
 * text and top-line flag that a subclass binds into its views.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.torsazo.sleep.ui.view.SleepView;

/**
 * Base class for Databinding.
 */
public abstract class SleepViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView label;

  protected android.view.View.OnClickListener clickListener;

  protected String text;

  protected String timeText;

  protected boolean lineTopVisible;

  protected SleepViewBinding(Object bindingComponent, View root, int localFieldCount,
      TextView label, SleepView mSleepView) {
    super(bindingComponent, root, localFieldCount);
    this.label = label;
  }

}
