/*
 * Binds one string into the label view. setText or setVariable stores the value, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later takes and clears the dirty bits under the lock,
 * and writes the label only when bit 0x1 or the whole-layout bit 0x2 is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleTextBindingImpl extends SimpleTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
   * before any binding pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SimpleTextBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array from the layout: slot 0 is the container and slot 1 the
    // label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SimpleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0],
        (TextView) bindings[1]);
    this.container.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only the whole-layout bit. The 0x3 mask in executeBindings includes it, so the next
      // pass rewrites the label even if setText was never called.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false, so the caller learns this binding has no such variable. A
    // non-String value for this id throws ClassCastException.
    if (5 == variableId) {
      setText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // get dirty flags
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    String text = this.text;
    long flag_0 = 0x3L & dirtyFlags;
    if (flag_0 != 0) {
      TextViewBindingAdapter.setText(this.label, text);
    }
  }

  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
