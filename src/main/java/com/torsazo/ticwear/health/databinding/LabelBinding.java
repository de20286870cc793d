/*
 * Binds one string into a layout whose root is itself the label TextView. setLabelText stores the
 * text in the inherited label field, sets bit 0x1 and requests a rebind. executeBindings writes
 * the text when that bit or the invalidate-all bit 0x2 is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LabelBinding extends LabelBindingBase {
    private final TextView labelView;

    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = -1L;

    public LabelBinding(DataBindingComponent bindingComponent, View root) {
        // A one-slot array: index 0 is the root view, which is also labelView.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LabelBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);

        this.labelView = (TextView) bindings[0];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 24 is accepted; any other id leaves the binding unchanged and returns false.
        if (24 == variableId) {
            setLabelText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabelText(String newLabel) {
        this.label = newLabel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock so a concurrent setLabelText is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.label;

        // 0x3 covers both bits: a label change (0x1) or invalidateAll (0x2) each rewrites the
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit, which the 0x3 mask already covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an observable, so no field change is watched.
        return false;
    }
}
