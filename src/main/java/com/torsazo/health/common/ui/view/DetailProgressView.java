package com.torsazo.health.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goal rings of the retail overview, set by type and in percent: 1 steps (outer ring),
 * 2 exercise, 4 active hours (inner ring).
 */
public class DetailProgressView extends ProgressView {

    public static final int TYPE_STEP = 1;
    public static final int TYPE_EXERCISE = 2;
    public static final int TYPE_ACTIVE = 4;

    public DetailProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the ring of a type to a percent of its goal (100 closes it). Unknown types are
     * ignored.
     */
    public void setProgress(int type, float percent) {
        int index;
        switch (type) {
            case TYPE_STEP:
                index = 0;
                break;
            case TYPE_EXERCISE:
                index = 1;
                break;
            case TYPE_ACTIVE:
                index = 2;
                break;
            default:
                return;
        }
        setProgress(index, percent / 100f, Math.round(percent) + "%");
    }
}
