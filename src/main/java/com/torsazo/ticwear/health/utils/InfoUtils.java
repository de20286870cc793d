/*
 * Converts gender labels to numeric codes and back, and builds picker options for weight and
 * height from the account's stored values. Each options method lists whole-unit values between two
 * bounds, converted first when UnitUtils reports imperial units. It returns them with the index of
 * the entry that matches the stored value.
 */
package com.torsazo.ticwear.health.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoUtils {

    /**
     * Any value other than exactly "FEMALE", null included, gives 1. toGenderLabel maps 0 back to
     * "FEMALE" and every other code to "MALE".
     */
    public static int toGenderCode(String gender) {
        if ("FEMALE".equals(gender)) {
            return 0;
        }
        return 1;
    }

    public enum InfoStatus {
        Gender,
        Birth,
        Height,
        Weight,
        End
    }

    /**
     * Pairs a list of labels with the index to preselect in it, the same shape that
     * NumberPickerDialog takes per column.
     */
    public static class PickerOptions {

        public final int selectedIndex;
        public final String[] values;

        public PickerOptions(int selectedIndex, String[] values) {
            this.selectedIndex = selectedIndex;
            this.values = values;
        }

    }

    public static PickerOptions getWeightOptions(Context context) {
        final boolean option = UnitUtils.isImperial(context);
        String weightStr = AccountInfo
                .getInstance(context).getWeight();

        int maxWeight = 220;
        int weight;
        if (TextUtils.isEmpty(weightStr)) {
            weight = 60;
        } else {
            // A stored weight is truncated, so "72.8" gives 72. A string that is not a number
            // throws NumberFormatException.
            weight = (int) Float.parseFloat(weightStr);
        }

        // In metric the range is 20 to 220, which is 201 entries. The default weight of 60 sits at
        // index 40. If the stored weight is outside the range, the fallback index 39 is kept.
        int selected = 39;
        int minValue = 20;
        if (option) {
            // In imperial, the bounds, the fallback index and the weight all go through
            // convertWeight. The maximum is truncated while the others are rounded.
            selected = Math.round(UnitUtils.convertWeight(39));
            minValue = Math.round(UnitUtils.convertWeight(20));
            maxWeight = (int) UnitUtils.convertWeight(maxWeight);
            weight = Math.round(UnitUtils.convertWeight(weight));
        }

        int index = 0;
        List<String> weightValues = new ArrayList<>();
        for (int w = minValue; w <= maxWeight; w++) {
            weightValues.add(String.valueOf(w));
            if (w == weight) {
                selected = index;
            }
            index++;
        }
        String[] rawValues = new String[weightValues.size()];
        weightValues.toArray(rawValues);

        return new PickerOptions(selected, rawValues);
    }

    public static PickerOptions getHeightOptions(Context context) {
        // Here metric is true when UnitUtils reports imperial units; in that case the labels come
        // from formatHeight and each h is compared with the converted stored height.
        final boolean metric = UnitUtils.isImperial(context);
        final String heightStr = AccountInfo.getInstance(context).getHeight();
        final int height;
        if (TextUtils.isEmpty(heightStr)) {
            height = 170;
        } else {
            height = (int) Float.parseFloat(heightStr);
        }
        List<String> heightValues = new ArrayList<>();
        int maxHeight = 220;
        int minValue = 90;
        // In metric the range is 90 to 220, which is 131 entries. The default height of 170 sits
        // at index 80, and the fallback index is 79.
        int selected = 79;
        if (metric) {
            selected = Math.round(UnitUtils.convertHeight(79));
            minValue = Math.round(UnitUtils.convertHeight(90));
            maxHeight = (int) UnitUtils.convertHeight(maxHeight);
        }

        int index = 0;
        for (int h = minValue; h <= maxHeight; h++) {
            heightValues.add(metric ? UnitUtils.formatHeight(h) : String.valueOf(h));
            if (metric) {
                // The stored height is converted and rounded again for every step of the loop,
                // then compared with h.
                if (h == Math.round(UnitUtils.convertHeight(height))) {
                    selected = index;
                }
            } else if (h == height) {
                selected = index;
            }
            index++;
        }
        String[] rawValues = new String[heightValues.size()];
        heightValues.toArray(rawValues);
        return new PickerOptions(selected, rawValues);
    }

    public static String toGenderLabel(int genderCode) {
        return 0 == genderCode ? "FEMALE" :
                "MALE";
    }

}
