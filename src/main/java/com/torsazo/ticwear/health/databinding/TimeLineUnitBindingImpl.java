/*
 * Binds eight values into a time-line row whose root is a TimeLineFramelayout and whose icon and
 * text views come from the StatusBaseBinding superclass. Each setter stores its value in an
 * inherited field, ORs one dirty bit (number 0x1, value 0x2, textColor 0x4, timeText 0x8, typeText
 * 0x10, subtitle 0x20, clickListener 0x40, lineTopVisible 0x80), notifies the property id that
 * setVariable matches, and requests a rebind. executeBindings takes and clears the bits under the
 * lock, then updates each view whose bit, or the whole-layout bit 0x100, is set.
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
import com.torsazo.wear.health.aw.R;

public class TimeLineUnitBindingImpl extends StatusBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id unit is found by id, not by binding tag, and lands in slot 5 of the
        // six-slot array. Slots 0 to 4 hold the root TimeLineFramelayout and the four views whose
        // tags are cleared below.
        sViewsWithIds.put(R.id.unit, 5);
    }

    @NonNull
    private final TimeLineFramelayout timeLine;

	/**
	 * Starts as all ones, then the constructor's invalidateAll call narrows it to 0x100. Nine bits
	 * are in use, well within the long.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

    public TimeLineUnitBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimeLineUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the superclass in slot order 5, 1, 2, 4, 3, not ascending; the casts fix
        // which slot feeds each parameter.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.timeLine = (TimeLineFramelayout) bindings[0];
        this.timeLine.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        // Stores this binding on the root view for later lookup. The slot-5 view, found by id,
        // keeps its tag.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The int literal 0x100 widens to long. The bit is in all eight masks, so the next
            // pass rewrites every bound view.
            mDirtyFlags = 0x100;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18 and 9 call int setters and id 16 a boolean one, so a null value under any of
        // those throws NullPointerException on unboxing. Unmatched ids return false.
        if (18 == variableId) {
            setNumber((Integer) variable);
        }
        else if (28 == variableId) {
            setValue((String) variable);
        }
        else if (9 == variableId) {
            setTextColor((Integer) variable);
        }
        else if (29 == variableId) {
            setTimeText((String) variable);
        }
        else if (15 == variableId) {
            setTypeText((String) variable);
        }
        else if (35 == variableId) {
            setSubtitle((String) variable);
        }
        else if (25 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            setLineTopVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextColor(int TextColor) {

        this.textColor = TextColor;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
			notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setTimeText(@Nullable String timeText) {

        this.timeText = timeText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
			notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share the setters' lock, so a bit ORed in after this point
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int number = this.number;
        String value = this.value;
        int textColor = this.textColor;
        String timeText = this.timeText;
        String typeText = this.typeText;
        String subtitle = this.subtitle;
        View.OnClickListener clickListener = this.clickListener;
        boolean lineTopVisible = this.lineTopVisible;
        // Each mask is one property bit plus 0x100. Example: setSubtitle then setClickListener
        // leave 0x60, so flag_5 (0x120 & 0x60 = 0x20) and flag_6 (0x140 & 0x60 = 0x40) are
        // nonzero. Only the subtitle and the root's click listener are written.
        long flag_0 = 0x101L & dirtyFlags;
			long flag_1 = 0x102L & dirtyFlags;
			long flag_2 = 0x104L & dirtyFlags;
			long flag_3 = 0x108L & dirtyFlags;
			long flag_4 = 0x110L & dirtyFlags;
			long flag_5 = 0x120L & dirtyFlags;
			long flag_6 = 0x140L & dirtyFlags;
			long flag_7 = 0x180L & dirtyFlags;
        if (flag_6 != 0) {
                // The listener goes on the root TimeLineFramelayout, so the whole row takes the
                // click; null clears it.
                this.timeLine.setOnClickListener(clickListener);
        }
        if (flag_7 != 0) {
            this.timeLine.setLineTopVisible(lineTopVisible);
        }
        if (flag_3 != 0) {
            this.timeLine.setTimeText(timeText);
        }
        if (flag_4 != 0) {
            // Like the time text, the type text goes to the time-line root rather than to a child
            // view.
            this.timeLine.setTypeText(typeText);
        }
        if (flag_2 != 0) {
                ImageUtils.setImageResource(this.iconView, textColor);
        }
        if (flag_1 != 0) {
                TextViewBindingAdapter.setText(this.titleView, value);
        }
        if (flag_5 != 0) {
                TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if (flag_0 != 0) {
                this.detailView.setText(number);
        }
    }

    /* flag mapping
        flag 0 (0x1L): number
        flag 1 (0x2L): value
        flag 2 (0x4L): textColor
        flag 3 (0x8L): timeText
        flag 4 (0x10L): typeText
        flag 5 (0x20L): subtitle
        flag 6 (0x40L): clickListener
        flag 7 (0x80L): lineTopVisible
        flag 8 (0x100L): null
    flag mapping end*/
    public void setSubtitle(@Nullable String subtitle) {

        // Stored in the inherited subtitle field and flagged with 0x20; it reaches subtitleView on
        // the next pass.
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
			notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTypeText(@Nullable String typeText) {

        this.typeText = typeText;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
			notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setNumber(int Number) {

        // Bit 0x1 makes the next pass call detailView.setText with this int.
        this.number = Number;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
			notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setValue(@Nullable String Value) {

        this.value = Value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
			notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {

        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
			notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setLineTopVisible(boolean LineTopVisible) {

        // Bit 0x80 feeds flag_7, which passes the flag to the time-line root's setLineTopVisible.
        this.lineTopVisible = LineTopVisible;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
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
