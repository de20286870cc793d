package com.torsazo.ticwear.health;

import com.torsazo.wear.health.aw.R;

/**
 * Attribute array of the progress views; index 3 is progressType (1 step, 2 time).
 */
public final class Styleable {

    /** progressWidth, progressStartColor, progressEndColor, progressType. */
    public static final int[] ProgressView = R.styleable.ProgressView;

    private Styleable() {
    }
}
