/*
 * Binds five values onto a progress row inside a timeline frame. Setters store a value, set its
 * dirty bit, notify listeners and request a rebind. executeBindings later sends top-line
 * visibility and time to the timeline, and the title, subtitle and value strings to their text
 * views. Each update runs only when its own bit or the full-rebind bit 0x20 is pending.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsazo.health.common.ui.view.ProgressView;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;
import com.torsazo.wear.health.aw.R;

public class ProgressTimeBinding extends ProgressBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The progress view carries no binding tag, so it is found by id and placed in slot 4.
    viewsWithIds.put(R.id.progress, 4);
  }

  @NonNull
  private final TimeLineFramelayout timeLine;

  // One bit per bound variable; the highest bit requests a full rebind.
  private long dirtyFlags = -1;

  public ProgressTimeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 is the timeline root, 1 the value view, 2 the title view, 3 the subtitle view
    // and 4 the progress view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private ProgressTimeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ProgressView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
    );
    this.timeLine = (TimeLineFramelayout) bindings[0];
    this.timeLine.setTag(null);
    this.subtitleView.setTag(null);
    this.titleView.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    // Leaves only bit 0x20 set, so the first pass writes all five fields, null strings and false
    // included.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setTitleText((String) variable);
    } else if (20 == variableId) {
      setSubtitleText((String) variable);
    } else if (29 == variableId) {
      setTimeText((String) variable);
    } else if (31 == variableId) {
      setValueText((String) variable);
    } else if (16 == variableId) {
      // Unboxing means a null value for this id throws a NullPointerException.
      setLineTopVisible((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitleText(@Nullable String titleText) {
    this.titleText = titleText;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  public void setSubtitleText(@Nullable String subtitleText) {
    this.subtitleText = subtitleText;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  public void setTimeText(@Nullable String timeText) {
    this.timeText = timeText;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  public void setValueText(@Nullable String valueText) {
    this.valueText = valueText;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  public void setLineTopVisible(boolean lineTopVisible) {
    this.lineTopVisible = lineTopVisible;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Swapping the flags to zero under the lock keeps any bit a concurrent setter adds for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String titleText = this.titleText;
    String subtitleText = this.subtitleText;
    String timeText = this.timeText;
    String valueText = this.valueText;
    boolean lineTopVisible = this.lineTopVisible;
    // Each mask pairs a field bit with 0x20. After setValueText alone the flags are 0x8, and of
    // the five masks only 0x28 overlaps it, so only the value view is updated.
    if ((dirtyFlags & 0x30L) != 0) {
      this.timeLine.setLineTopVisible(lineTopVisible);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.timeLine.setTimeText(timeText);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, titleText);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(this.valueView, valueText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
