/*
 * Abstract base that declares the first text, time text and top-line flag for subclasses, holding
 * no views of its own.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBaseBinding extends ViewDataBinding {
  protected String firstText;

  protected boolean lineTopVisible;

  protected String timeText;

  protected TextPairBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
