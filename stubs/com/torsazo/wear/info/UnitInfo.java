package com.torsazo.wear.info;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the watch's unit setting, which the system settings app keeps for every app:
 * "imperial" or "metric", kept by {@link HostSettings} in namespace "settings" under "unit" (in
 * Settings.Global as "settings.unit"). Until someone sets it, the
 * unit follows the country of the default locale (imperial in the US, Liberia and Myanmar).
 */
public class UnitInfo {
    private static final String IMPERIAL = "imperial";
    private static final String METRIC = "metric";

    private final Context context;

    private UnitInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UnitInfo getInstance(Context context) {
        return new UnitInfo(context);
    }

    /** "imperial" or "metric". */
    public String getUnit() {
        String unit = HostSettings.getString(context, "settings", "unit");
        if (IMPERIAL.equals(unit) || METRIC.equals(unit)) {
            return unit;
        }
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? IMPERIAL : METRIC;
    }

    /** Sets the unit, "imperial" or "metric". */
    public void setUnit(String unit) {
        HostSettings.putString(context, "settings", "unit", unit);
    }
}
