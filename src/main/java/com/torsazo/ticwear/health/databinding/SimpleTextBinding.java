/*
 * Abstract data-binding base for a LinearLayout that holds one TextView. It keeps both view
 * references for callers, plus the text field that a subclass writes into the label when bindings
 * run.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for Databinding.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView label;

  protected String text;

  protected SimpleTextBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container, TextView label) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.label = label;
  }


}
