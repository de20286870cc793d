// Stand-in for the maker's unit conversion helper: speed from metres per second to km/h.
package com.torsazo.wear.util.unit;

public final class UnitConverter {
    private UnitConverter() {
    }

    /** Metres per second to kilometres per hour. */
    public static float toKmPerHour(float metresPerSecond) {
        return metresPerSecond * 3.6f;
    }
}
