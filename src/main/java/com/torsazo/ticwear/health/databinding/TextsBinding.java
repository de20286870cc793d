/*
 * Abstract data-binding base holding title, unit and value texts and a click listener for a
 * subclass to bind. Unlike its sibling bases, it keeps no view references.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for Databinding.
 */
public abstract class TextsBinding extends ViewDataBinding {

  protected String titleText;

  protected String unitText;

  protected String valueText;

  protected android.view.View.OnClickListener clickListener;

  protected TextsBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
