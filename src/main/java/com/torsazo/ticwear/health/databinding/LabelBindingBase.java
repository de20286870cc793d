/*
 * Abstract binding base holding one label string for subclasses such as LabelBinding to bind.
 */
package com.torsazo.ticwear.health.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LabelBindingBase extends ViewDataBinding {
    protected String label;

    protected LabelBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
