package com.torsazo.wear.util;

import android.content.Context;

import com.torsazo.wear.info.UnitInfo;

import java.util.Locale;

/**
 * Stand-in for the device maker's unit helpers: whether the watch shows imperial units (from
 * {@link UnitInfo}) and the conversions between the metric values the apps store (cm, kg,
 * metres) and the imperial ones they may show.
 */
public final class UnitUtils {
    private static final float CM_PER_INCH = 2.54f;
    private static final float POUNDS_PER_KG = 2.2046226f;

    private UnitUtils() {
    }

    public static boolean isImperial(Context context) {
        return "imperial".equals(UnitInfo.getInstance(context).getUnit());
    }

    /** Centimetres to whole-and-fractional inches. */
    public static float convertHeight(float cm) {
        return cm / CM_PER_INCH;
    }

    /** Kilograms to pounds. */
    public static float convertWeight(float kg) {
        return kg * POUNDS_PER_KG;
    }

    public static float kgToPound(float kg) {
        return convertWeight(kg);
    }

    /** A height in inches as feet and inches, e.g. 67 as 5'7". */
    public static String formatHeight(int inches) {
        return String.format(Locale.US, "%d'%d\"", inches / 12, inches % 12);
    }

    /** A height in centimetres as feet and inches, e.g. 170 as 5'7". */
    public static String formatFootInch(float cm) {
        return formatHeight(Math.round(convertHeight(cm)));
    }

    /** Feet and inches of a height written as formatHeight writes it, e.g. 5'7" as {5, 7}. */
    public static int[] parseFootInch(String text) {
        String[] parts = text.replace("\"", "").split("'");
        int feet = Integer.parseInt(parts[0].trim());
        int inches = parts.length > 1 && !parts[1].trim().isEmpty() ? Integer.parseInt(parts[1].trim()) : 0;
        return new int[] {feet, inches};
    }

    /** Feet and inches to whole centimetres. */
    public static int footInchToCm(int feet, int inches) {
        return Math.round((feet * 12 + inches) * CM_PER_INCH);
    }

    /** A weight in pounds, as text, to kilograms as text with one decimal. */
    public static String toMetricWeight(String pounds) {
        float kg = Float.parseFloat(pounds) / POUNDS_PER_KG;
        return String.format(Locale.US, "%.1f", kg);
    }

    /** Distances kept in metres, shown in kilometres or miles. */
    public static final class DistanceConverter {
        private static final float METRES_PER_MILE = 1609.344f;

        private DistanceConverter() {
        }

        public static float toKilometers(float metres) {
            return metres / 1000f;
        }

        public static float toMiles(float metres) {
            return metres / METRES_PER_MILE;
        }
    }
}
