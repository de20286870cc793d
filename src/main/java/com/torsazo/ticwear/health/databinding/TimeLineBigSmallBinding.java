/*
 * Binds three values onto a timeline frame and the two-part text layout inside it. Setters store a
 * value in the base class field, set a dirty bit, notify listeners and request a rebind.
 * executeBindings later sends line visibility and time to the timeline and the first text to the
 * text layout. Each update runs only when its own bit or the full-rebind bit 0x8 is pending. Both
 * views are private fields here, since the base class holds none.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.ticwear.health.ui.view.TimeLineFramelayout;

public class TimeLineBigSmallBinding extends TextPairBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final TimeLineFramelayout timeLine;
    @NonNull
    private final BigSmallTextLayout bigSmallText;

    // One bit per bound variable; the highest bit requests a full rebind.
    private long dirtyFlags = -1;

    public TimeLineBigSmallBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the timeline root and 1 the text layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private TimeLineBigSmallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.timeLine = (TimeLineFramelayout) bindings[0];
        this.timeLine.setTag(null);
        this.bigSmallText = (BigSmallTextLayout) bindings[1];
        this.bigSmallText.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set, so the first pass pushes the null texts and false visibility to
        // the views.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setFirstText((String) variable);
        } else if (29 == variableId) {
            setTimeText((String) variable);
        } else if (16 == variableId) {
            // A null value for this id throws on unboxing.
            setLineTopVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTimeText(@Nullable String timeText) {
        this.timeText = timeText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, since invalidateAll leaves bit 0x8 set.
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
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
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
            // The read and the clear share one lock, so a setter that runs meanwhile keeps its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String firstText = this.firstText;
        String timeText = this.timeText;
        boolean lineTopVisible = this.lineTopVisible;
        // Example: after setFirstText and setTimeText the flags are 0x3. Then 0x3 & 0xc is zero,
        // so visibility is skipped, while 0x3 & 0xa and 0x3 & 0x9 both pass.
        if ((dirtyFlags & 0xcL) != 0) {
            this.timeLine.setLineTopVisible(lineTopVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.timeLine.setTimeText(timeText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.bigSmallText.setFirstText(firstText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an observable, so no field change is watched.
        return false;
    }
}
