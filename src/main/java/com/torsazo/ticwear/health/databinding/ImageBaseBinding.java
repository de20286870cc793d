/*
 * Abstract base that holds the image view passed in by a subclass constructor, plus the click
 * listener that subclasses store and later apply to that view.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected View.OnClickListener clickListener;

  protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
