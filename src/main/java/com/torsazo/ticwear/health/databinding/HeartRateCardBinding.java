/*
 * Binds eight variables into a heart-rate card of text views, a divider and a clickable root. Each
 * setter stores its value in an inherited field, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags and refreshes only the views whose bit,
 * or the invalidate-all bit 0x100, is set. setVariable routes a variable id to the matching
 * setter, and the constructor maps the views and ends with invalidateAll so the first pass fills
 * every view.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsazo.wear.health.aw.R;

public class HeartRateCardBinding extends SummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag: heart_title lands in slot 11 of the array that
     * mapBindings fills, and the constructor passes that slot on as labels.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.heart_title, 11);
    }

    /**
     * One bit per variable, 0x1 through 0x80 in setter order, plus 0x100 for invalidate-all. Every
     * bit is set until the constructor's invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRoot;

    public HeartRateCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array, indices 0 to 11, from the root, and the private
        // constructor picks each view out by index.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HeartRateCardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3]
                /*titleView*/, (android.view.View) bindings[9]
                /*dividerView*/, (android.widget.TextView) bindings[1]
                /*valueView*/, (android.widget.TextView) bindings[2]
                /*unitView*/, (android.widget.RelativeLayout) bindings[11]
                /*labels*/ , (android.widget.TextView) bindings[6]
                /*leftValueView*/, (android.widget.TextView) bindings[8]
                /*leftUnitView*/, (android.widget.TextView) bindings[4]
                /*centerValueView*/, (android.widget.TextView) bindings[5]
                /*centerUnitView*/, (android.widget.TextView) bindings[7]
                /*rightValueView*/, (android.widget.TextView) bindings[10]
                /*rightUnitView*/);
        // Clears the tags left on the bound views once mapBindings has matched them.
        this.titleView.setTag(null);
        this.dividerView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        this.leftValueView.setTag(null);
        this.leftUnitView.setTag(null);
        this.centerValueView.setTag(null);
        this.centerUnitView.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.rightValueView.setTag(null);
        this.rightUnitView.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view, including
        // those whose variables are never set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads mDirtyFlags under the same lock the setters and executeBindings use. Any bit still
        // set means a binding pass is pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id is the one its setter passes to notifyPropertyChanged, and an unknown id returns
        // false. The two int cases unbox an Integer, so a null or non-Integer value throws.
        boolean variableSet = true;
        if (17 == variableId) {
            setTitle((String) variable);
        } else if (19 == variableId) {
            setSubtitle((String) variable);
        } else if (13 == variableId) {
            setCaption((String) variable);
        } else if (12 == variableId) {
            setLabel((String) variable);
        } else if (14 == variableId) {
            setBadgeVisibility((int) variable);
        } else if (22 == variableId) {
            setAltVisibility((int) variable);
        } else if (25 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else if (34 == variableId) {
            setUnit((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stored in centerValueText under bit 0x1. executeBindings writes it to titleView.
     */
    public void setTitle(String Title) {
        this.centerValueText = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Stored in titleText under bit 0x2 and shown in centerUnitView.
     */
    public void setSubtitle(String Subtitle) {
        this.titleText = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Stored in leftValueText under bit 0x4 and shown in rightValueView.
     */
    public void setCaption(String Caption) {
        this.leftValueText = Caption;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Stored in rightValueText under bit 0x8 and shown in valueView.
     */
    public void setLabel(String Label) {
        this.rightValueText = Label;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Stored in footerColorRes under bit 0x10. It becomes the visibility of six views: title, left
     * value, left unit, center value, center unit and right value.
     */
    public void setBadgeVisibility(int BadgeVisibility) {
        this.footerColorRes = BadgeVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Stored in titleColorRes under bit 0x20. It becomes the visibility of dividerView and
     * rightUnitView.
     */
    public void setAltVisibility(int AltVisibility) {
        this.titleColorRes = AltVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 0x40. The listener is put on the root layout, so a tap anywhere on the card reaches it.
     */
    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.clickListener = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Stored in footerText under bit 0x80 and shown in unitView.
     */
    public void setUnit(String Unit) {
        this.footerText = Unit;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter call made during this pass sets
        // a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.centerValueText;
        String subtitle = this.titleText;
        String caption = this.leftValueText;
        java.lang.String label = this.rightValueText;
        int badgeVisibility = this.footerColorRes;
        int altVisibility = this.titleColorRes;
        android.view.View.OnClickListener clickHandler = this.clickListener;
        java.lang.String Unit = this.footerText;

        // Each mask pairs one variable bit with 0x100. Example: after only setLabel the flags are
        // 0x8, so only the 0x108 test passes and valueView alone changes. After invalidateAll,
        // 0x100 passes every test.
        if ((dirtyFlags & 0x110L) != 0) {
            this.titleView.setVisibility(badgeVisibility);
            this.leftValueView.setVisibility(badgeVisibility);
            this.leftUnitView.setVisibility(badgeVisibility);
            this.centerValueView.setVisibility(badgeVisibility);
            this.centerUnitView.setVisibility(badgeVisibility);
            this.rightValueView.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.dividerView.setVisibility(altVisibility);
            this.rightUnitView.setVisibility(altVisibility);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, label);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.unitView, Unit);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.centerUnitView, subtitle);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.mRoot.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.rightValueView, caption);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, since 0x100 alone appears in every mask in
            // executeBindings.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an observable, so no field change is watched.
        return false;
    }
}
