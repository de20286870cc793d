/*
 * Abstract base that hands the binding component, root and field count to ViewDataBinding;
 * subclass constructors supply a title view too.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
  protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
