package com.torsazo.ticwear.heartrate;

import com.torsazo.wear.health.aw.R;

/**
 * XML resources of the heart-rate app.
 */
public final class XmlResources {
    public static final int heart_preference_settings = R.xml.heart_preference_settings;
}
