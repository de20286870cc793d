/*
 * Binds six values into a time-line row with left, middle and right BigSmallTextLayout views.
 * Setters store a value, OR a dirty bit (rightText 0x1, timeText 0x2, clickListener 0x4, leftText
 * 0x8, middleText 0x10, lineTopVisible 0x20), notify the property id that setVariable matches and
 * request a rebind. executeBindings takes and clears the bits under the lock, then updates each
 * view whose bit, or the whole-layout bit 0x40, is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public class TimeLineRangeBindingImpl extends TimeLineRangeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Kept in this class because the base class holds just the left and right layouts. It is set in
   * the constructor from slot 1.
   */
  private final BigSmallTextLayout middleLayout;

  public TimeLineRangeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 the TimeLineFramelayout, 1 the middle layout, 2 the left, 3 the right. Slots
    // 0, 2 and 3 go to the base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TimeLineRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TimeLineFramelayout) bindings[0],
        (BigSmallTextLayout) bindings[2], (BigSmallTextLayout) bindings[3]);
    this.timeLine.setTag(null);
    this.middleLayout = (BigSmallTextLayout) bindings[1];
    this.middleLayout.setTag(null);
    this.leftLayout.setTag(null);
    this.rightLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x40 is in all six masks, so after construction or any later invalidateAll every view
      // is rewritten, including null texts and a false top-line flag.
      mDirtyFlags = 0x40L;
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
    // Ids other than the six listed return false. A null value under id 16 throws
    // NullPointerException when unboxed for setLineTopVisible.
    if (28 == variableId) {
      setRightText((String) variable);
    } else if (29 == variableId) {
      setTimeText((String) variable);
    } else if (25 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else if (32 == variableId) {
      setLeftText((String) variable);
    } else if (34 == variableId) {
      setMiddleText((String) variable);
    } else if (16 == variableId) {
      setLineTopVisible((Boolean) variable);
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

    String rightText = this.rightText;
    String timeText = this.timeText;
    android.view.View.OnClickListener clickListener = this.clickListener;
    String leftText = this.leftText;
    String middleText = this.middleText;
    boolean lineTopVisible = this.lineTopVisible;
    // Each mask pairs one property bit with 0x40. Example: setMiddleText then setLeftText leave
    // 0x18, so flag_3 (0x50 & 0x18 = 0x10) and flag_2 (0x48 & 0x18 = 0x8) fire and only the middle
    // and left first texts change.
    long flag_0 = 0x41L & dirtyFlags;
    long flag_1 = 0x42L & dirtyFlags;
    long flag_2 = 0x48L & dirtyFlags;
    long flag_3 = 0x50L & dirtyFlags;
    long flag_4 = 0x44L & dirtyFlags;

    long flag_5 = 0x60L & dirtyFlags;
    if (flag_4 != 0) {
      this.timeLine.setOnClickListener(clickListener);
    }
    if (flag_5 != 0) {
      this.timeLine.setLineTopVisible(lineTopVisible);
    }
    if (flag_1 != 0) {
      this.timeLine.setTimeText(timeText);
    }
    if (flag_3 != 0) {
      // Each BigSmallTextLayout gets just its first text from this binding; nothing here sets any
      // other text on them.
      this.middleLayout.setFirstText(middleText);
    }
    if (flag_2 != 0) {
      this.leftLayout.setFirstText(leftText);
    }
    if (flag_0 != 0) {
      this.rightLayout.setFirstText(rightText);
    }
  }

  public void setRightText(@Nullable String RightText) {
    this.rightText = RightText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  public void setMiddleText(@Nullable String MiddleText) {
    this.middleText = MiddleText;
    synchronized (this) {
      // Bit 0x10 belongs to middleText here, not to the whole layout as in the smaller bindings of
      // this package, because six properties need bits 0x1 to 0x20.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  public void setTimeText(@Nullable String timeText) {
    this.timeText = timeText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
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

  public void setLeftText(@Nullable String LeftText) {
    this.leftText = LeftText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  public void setLineTopVisible(boolean LineTopVisible) {
    this.lineTopVisible = LineTopVisible;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
