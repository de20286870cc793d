/*
 * Binds a label text, a time text, an icon int and a top-line flag into a time-line row. Each
 * setter stores its value, ORs its dirty bit (text 0x1, timeText 0x2, iconRes 0x4, lineTopVisible
 * 0x8), notifies the property id that setVariable also matches, and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose bit,
 * or the whole-layout bit 0x10, is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsazo.ticwear.health.ui.holder.ImageUtils;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public class TimeLineBindingImpl extends TimeLineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TimeLineBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 the TimeLineFramelayout, 1 the icon, 2 the label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TimeLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TimeLineFramelayout) bindings[0], (ImageView) bindings[1],
        (TextView) bindings[2]);
    this.timeLine.setTag(null);
    this.icon.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x10 is set, and every mask in executeBindings contains it. The first pass
      // therefore writes the label, time text, icon and top-line flag from their defaults even if
      // no setter ran.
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
    if (4 == variableId) {
      setText((String) variable);
    } else if (29 == variableId) {
      setTimeText((String) variable);
    } else if (10 == variableId) {
      // setIconRes takes an int, so a null Integer here throws NullPointerException on unboxing.
      // The same holds for a null Boolean under id 16.
      setIconRes((Integer) variable);
    } else if (16 == variableId) {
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
      // get dirty flags
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    String text = this.text;
    String timeText = this.timeText;
    // A setter that runs after the flags were taken sets its bit again, so its value is also
    // written on a later pass.
    int iconResource = this.iconRes;
    boolean lineTopVisible = this.lineTopVisible;
    long flag_0 = 0x11L & dirtyFlags;
    long flag_1 = 0x12L & dirtyFlags;
    long flag_2 = 0x14L & dirtyFlags;
    // Example: setIconRes then setLineTopVisible(true) leave 0xC. flag_2 is 0x14 & 0xC = 0x4 and
    // flag_3 is 0x18 & 0xC = 0x8, so the icon and top line update while the text and time text are
    // not touched.
    long flag_3 = 0x18L & dirtyFlags;
    if (flag_3 != 0) {
      this.timeLine.setLineTopVisible(lineTopVisible);
    }
    if (flag_1 != 0) {
      timeLine.setTimeText(timeText);
    }
    if (flag_2 != 0) {
      ImageUtils.setImageResource(this.icon, iconResource);
    }
    if (flag_0 != 0) {
      TextViewBindingAdapter.setText(this.label, text);
    }
  }

  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public void setIconRes(int Res) {
    this.iconRes = Res;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  public void setLineTopVisible(boolean LineTopVisible) {
    this.lineTopVisible = LineTopVisible;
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
