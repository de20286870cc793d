/*
 * Binds time, first text and top-line visibility onto the public timeline and text layout kept by
 * the base class. Setters store a value, mark its bit, notify the property id and request a
 * rebind. executeBindings takes the pending bits and updates only what changed, and the
 * full-rebind bit 0x8 forces every update.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public class TimeLineTextBinding extends TimeLineTextBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // One bit per bound variable; the highest bit requests a full rebind.
    private long dirtyFlags = -1;

    public TimeLineTextBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the timeline root and slot 1 the text layout; the base constructor takes them
        // in reverse order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private TimeLineTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (BigSmallTextLayout) bindings[1]
                , (TimeLineFramelayout) bindings[0]
        );
        this.bigSmallText.setTag(null);
        this.timeLine.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set, so the first pass writes all three fields, null and false
        // included.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setTimeText((String) variable);
        } else if (23 == variableId) {
            setFirstText((String) variable);
        } else if (16 == variableId) {
            // Unboxing makes a null value for this id throw.
            setLineTopVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTimeText(@Nullable String timeText) {
        this.timeText = timeText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setFirstText(@Nullable String firstText) {
        this.firstText = firstText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setLineTopVisible(boolean lineTopVisible) {
        this.lineTopVisible = lineTopVisible;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flags under the lock keeps any bit set by a concurrent setter for the
            // next pass.
            this.dirtyFlags = 0;
        }
        String timeText = this.timeText;
        String firstText = this.firstText;
        boolean lineTopVisible = this.lineTopVisible;
        // Example: after setTimeText alone the flags are 0x1. Only 0x1 & 0x9 is nonzero, so only
        // the time reaches the timeline.
        if ((dirtyFlags & 0xaL) != 0) {
            this.bigSmallText.setFirstText(firstText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.timeLine.setLineTopVisible(lineTopVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.timeLine.setTimeText(timeText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an observable, so no field change is watched.
        return false;
    }
}
