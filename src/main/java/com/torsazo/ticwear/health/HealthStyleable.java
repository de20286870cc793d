package com.torsazo.ticwear.health;

import com.torsazo.wear.health.aw.R;

/**
 * Attribute arrays of the health UI's compound views, read with obtainStyledAttributes. The
 * indexes the views read follow the order in res/values/attrs_health_ui.xml.
 */
public final class HealthStyleable {

    /** firstText, primaryColor, firstTextSize, secondText, secondaryColor, secondTextSize, textMargin. */
    public static final int[] BigSmallTextLayout = R.styleable.BigSmallTextLayout;

    /** icon, arrowVisible, lineTopVisible, time, type. */
    public static final int[] TimeLineFramelayout = R.styleable.TimeLineFramelayout;

    private HealthStyleable() {
    }
}
