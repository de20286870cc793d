/*
 * Binds two strings, an icon resource and a click listener into an icon card: an image view plus
 * the container, title and value views from HealthCardBindingBase. Each setter stores its value,
 * sets a dirty bit (0x1 secondary text, 0x2 primary text, 0x4 icon, 0x8 click) and requests a
 * rebind. executeBindings then refreshes only the views whose bit, or the invalidate-all bit 0x10,
 * is set.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsazo.ticwear.health.ui.holder.ImageUtils;

public class IconCardBinding extends HealthCardBindingBase {
    private final ImageView iconView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is located by id alone; all four come through the binding array.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set until the constructor's invalidateAll leaves only 0x10.
     */
    private long mDirtyFlags = -1L;

    public IconCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 container, 1 icon, 2 title, 3 value.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconCardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0]
                /*container*/ , (android.widget.TextView) bindings[2]
                /*titleView*/, (android.widget.TextView) bindings[3]
                /*valueView*/);
        this.iconView = (android.widget.ImageView) bindings[1];
        // Clears the tags left on the bound views once mapBindings has matched them.
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the icon, texts and listener even if no
        // setter is called.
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
        // Ids are the ones each setter passes to notifyPropertyChanged, and any other id returns
        // false. Id 30 unboxes an Integer, so null or another type throws.
        boolean variableSet = true;
        if (2 == variableId) {
            setSecondaryText((String) variable);
        } else if (21 == variableId) {
            setPrimaryText((String) variable);
        } else if (30 == variableId) {
            setIconResource((int) variable);
        } else if (25 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * The resource id is kept in the inherited visibilityValue field and later handed to
     * ImageUtils.setImageResource for iconView.
     */
    public void setIconResource(int iconResource) {
        this.visibilityValue = iconResource;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickListener = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter running during the pass leaves its bit
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String secondaryText = this.secondaryText;
        String primaryText = this.primaryText;
        int iconResource = this.visibilityValue;
        android.view.View.OnClickListener clickHandler = this.clickListener;

        // Example: setPrimaryText alone leaves the flags at 0x2, so only the 0x12 test passes and
        // only titleView's text changes. After invalidateAll, 0x10 passes all four tests.
        if ((dirtyFlags & 0x14L) != 0) {
            ImageUtils.setImageResource(this.iconView, iconResource);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.container.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // primaryText goes to titleView and secondaryText to valueView.
            TextViewBindingAdapter.setText(this.titleView, primaryText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, secondaryText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough because every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an observable, so no field change is watched.
        return false;
    }
}
