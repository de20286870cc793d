package ticwear.design.widget;

import android.content.Context;

/**
 * Stand-in for the Ticwear design library's NumberPicker, which keeps the platform NumberPicker's
 * API; this one is the platform picker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }
}
