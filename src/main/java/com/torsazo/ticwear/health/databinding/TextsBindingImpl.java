/*
 * Binds three strings and a click listener into a LinearLayout root holding title, value and unit
 * TextViews. These views are kept as private fields because the base class exposes none. Setters
 * store a value, OR its dirty bit (valueText 0x1, titleText 0x2, clickListener 0x4, unitText 0x8),
 * notify its property id and request a rebind. executeBindings takes and clears the bits, then
 * updates each view whose own bit or the whole-layout bit 0x10 is set.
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

public class TextsBindingImpl extends TextsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts as all ones; the constructor's invalidateAll call narrows it to 0x10 before the first
   * pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  private final LinearLayout root;
  @NonNull
  private final TextView title;
  @NonNull
  private final TextView value;
  @NonNull
  private final TextView unit;

  public TextsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a four-slot array: 0 the root LinearLayout, 1 the title, 2 the value, 3
    // the unit.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.title = (TextView) bindings[1];
    this.title.setTag(null);
    this.value = (TextView) bindings[2];
    this.value.setTag(null);
    this.unit = (TextView) bindings[3];
    this.unit.setTag(null);
    // Uses the constructor's root argument, not the this.root field. It stores this binding on
    // that view for later lookup.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x10 is part of all four masks below, so every view is written on the next pass, even
      // for values never set.
      mDirtyFlags = 0x10L;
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
    // Returns false for any other id. A value of the wrong type for a matched id throws
    // ClassCastException.
    if (6 == variableId) {
      setValueText((String) variable);
    } else if (23 == variableId) {
      setTitleText((String) variable);
    } else if (25 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else if (3 == variableId) {
      setUnitText((String) variable);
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

    String valueText = this.valueText;
    String titleText = this.titleText;
    android.view.View.OnClickListener clickListener = this.clickListener;
    String unitText = this.unitText;
    // Example: setUnitText then setTitleText leave flags 0x8 | 0x2 = 0xA. flag_1 (0x12 & 0xA =
    // 0x2) and flag_3 (0x18 & 0xA = 0x8) are nonzero, so the title and unit are written while the
    // value and click listener stay as they are.
    long flag_0 = 0x11L & dirtyFlags;
    long flag_1 = 0x12L & dirtyFlags;
    long flag_2 = 0x14L & dirtyFlags;
    long flag_3 = 0x18L & dirtyFlags;
    if (flag_2 != 0) {
      // A null listener here removes any click listener from the root.
      this.root.setOnClickListener(clickListener);
    }
    if (flag_1 != 0) {
      TextViewBindingAdapter.setText(this.title, titleText);
    }
    if (flag_0 != 0) {
      TextViewBindingAdapter.setText(this.value, valueText);
    }
    if (flag_3 != 0) {
      TextViewBindingAdapter.setText(this.unit, unitText);
    }
  }

  public void setValueText(@Nullable String ValueText) {
    this.valueText = ValueText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  public void setUnitText(@Nullable String UnitText) {
    this.unitText = UnitText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setTitleText(@Nullable String TitleText) {
    this.titleText = TitleText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
