/*
 * Binds seven values onto a timeline row made of a timeline frame, an icon view and two text
 * views. Each setter stores its value in the base class field, sets its own dirty bit, notifies
 * listeners of the property id and requests a rebind. executeBindings later takes the pending bits
 * and pushes only the changed values to the views. Time, type and top-line visibility go to the
 * timeline, the icon becomes the icon view's background, and label, value and color go to the text
 * views.
 */
package com.torsazo.ticwear.health.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public class ItemTimeBinding extends ItemBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  @NonNull
  private final TimeLineFramelayout timeLine;

  // One bit per bound variable; the highest bit requests a full rebind.
  private long dirtyFlags = -1;

  public ItemTimeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills four slots: 0 is the timeline root, 1 the icon view, 2 the value text view
    // and 3 the label text view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private ItemTimeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
    );
    this.timeLine = (TimeLineFramelayout) bindings[0];
    this.timeLine.setTag(null);
    this.iconView.setTag(null);
    this.labelView.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    // Leaves only bit 0x80 set, so the first pass applies every field, including the defaults
    // null, 0 and false.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (8 == variableId) {
      setValueText((String) variable);
    } else if (33 == variableId) {
      setIcon((Drawable) variable);
    } else if (7 == variableId) {
      setTypeText((String) variable);
    } else if (27 == variableId) {
      setLabelText((String) variable);
    } else if (29 == variableId) {
      setTimeText((String) variable);
    } else if (26 == variableId) {
      // The Integer and Boolean casts unbox, so a null value for these two ids throws a
      // NullPointerException.
      setTextColor((Integer) variable);
    } else if (16 == variableId) {
      setLineTopVisible((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setValueText(@Nullable String valueText) {
    this.valueText = valueText;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  public void setTypeText(@Nullable String typeText) {
    this.typeText = typeText;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public void setLabelText(@Nullable String labelText) {
    this.labelText = labelText;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  public void setLineTopVisible(boolean lineTopVisible) {
    this.lineTopVisible = lineTopVisible;
    synchronized (this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  public void setTimeText(@Nullable String timeText) {
    this.timeText = timeText;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(29);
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
      dirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the flags under the lock means a setter that runs during this pass
      // keeps its bit for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String valueText = this.valueText;
    Drawable icon = this.icon;
    String typeText = this.typeText;
    String labelText = this.labelText;
    String timeText = this.timeText;
    int textColor = this.textColor;
    boolean lineTopVisible = this.lineTopVisible;
    // Each mask is one field bit plus 0x80. For example, after only setTimeText the flags are
    // 0x10: 0x10 & 0x90 is nonzero, so the time is set, while 0x10 & 0xc0 is zero, so line
    // visibility is left alone.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.timeLine.setLineTopVisible(lineTopVisible);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      this.timeLine.setTimeText(timeText);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      this.timeLine.setTypeText(typeText);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      // The icon goes to the view's background through the library adapter, not to an image
      // source.
      ViewBindingAdapter.setBackground(this.iconView, icon);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, labelText);
    }
    if ((dirtyFlags & 0x81L) != 0) {
      TextViewBindingAdapter.setText(this.valueView, valueText);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      this.valueView.setTextColor(textColor);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
