/*
 * Abstract data-binding base for a card made of a container with a title and a value text view.
 * Subclasses keep their bound values in the protected fields and push them into these views when
 * bindings run.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HealthCardBindingBase extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView valueView;
    /**
     * An int bound value; IconCardBinding stores its icon resource here.
     */
    protected int visibilityValue;
    protected View.OnClickListener clickListener;
    protected String secondaryText;
    protected String primaryText;

    protected HealthCardBindingBase(Object bindingComponent, View root,
            int localFieldCount, LinearLayout container, TextView titleView, TextView valueView) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
