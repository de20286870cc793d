/*
 * Binds four values into a label and a TimeLineFramelayout root. Each setter stores its value, ORs
 * its dirty bit (text 0x1, timeText 0x2, clickListener 0x4, lineTopVisible 0x8), notifies its
 * property id and requests a rebind. executeBindings then takes and clears the bits, and updates
 * only the views whose bit, or the whole-layout bit 0x10, is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsazo.sleep.ui.view.SleepView;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;
import com.torsazo.wear.health.aw.R;

public class SleepViewBindingImpl extends SleepViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The SleepView is found by its view id rather than by a binding tag, so mapBindings puts it
    // in slot 2 of the three-slot array. Slot 0 is the root TimeLineFramelayout and slot 1 the
    // label.
    sViewsWithIds.put(R.id.sleep_view, 2);
  }

  @NonNull
  private final TimeLineFramelayout timeLine;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public SleepViewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SleepViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (SleepView) bindings[2]
    );
    this.timeLine = (TimeLineFramelayout) bindings[0];
    // Clears the tags that mapBindings used to find these views. The SleepView, found by id, is
    // left alone.
    this.timeLine.setTag(null);
    this.label.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 0x10, which every mask in executeBindings includes. The first pass after
      // construction therefore pushes all four values, including defaults such as null text and
      // false.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setText((String) variable);
    } else if (29 == variableId) {
      setTimeText((String) variable);
    } else if (25 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else if (16 == variableId) {
      // A null Boolean here throws NullPointerException when unboxed for setLineTopVisible.
      setLineTopVisible((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTimeText(@Nullable String timeText) {

    this.timeText = timeText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and zeroing happen under the same lock the setters use. A setter that runs after
      // this point sets its bit again for the next pass, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    String text = this.text;
    String timeText = this.timeText;
    android.view.View.OnClickListener clickListener = this.clickListener;
    boolean lineTopVisible = this.lineTopVisible;
    // Example: after setTimeText alone the flags are 0x2. Then 0x12 & 0x2 is nonzero and the time
    // text is written, while 0x11 & 0x2 is zero and the label is left as it is.
    long flag_0 = 0x11L & dirtyFlags;
    long flag_1 = 0x12L & dirtyFlags;
    long flag_2 = 0x18L & dirtyFlags;
    long flag_3 = 0x14L & dirtyFlags;
    if (flag_3 != 0) {
      this.timeLine.setOnClickListener(clickListener);
    }
    if (flag_2 != 0) {
      this.timeLine.setLineTopVisible(lineTopVisible);
    }
    if (flag_1 != 0) {
      this.timeLine.setTimeText(timeText);
    }
    if (flag_0 != 0) {
      TextViewBindingAdapter.setText(this.label, text);
    }
  }

    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): timeText
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): lineTopVisible
        flag 4 (0x10L): null
    flag mapping end*/
  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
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

  public void setLineTopVisible(boolean lineTopVisible) {

    this.lineTopVisible = lineTopVisible;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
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
