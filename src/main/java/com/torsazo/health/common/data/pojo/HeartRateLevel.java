package com.torsazo.health.common.data.pojo;

import com.torsazo.wear.health.aw.R;

/**
 * Heart-rate zones, placed by the user's age: the maximum heart rate is 220 - age, and each zone
 * spans a share of it (resting below 50 %, then 10 % steps up to dangerous from 90 %).
 */
public enum HeartRateLevel {
    NONE(0, 0, 0, 0),
    RESTING(0, 50, R.color.heart_level_resting, R.string.heart_level_rest),
    WARM_UP(50, 60, R.color.heart_level_warm_up, R.string.heart_level_warm_up),
    FAT_BURN(60, 70, R.color.heart_level_fat_burn, R.string.heart_level_fat_burn),
    AEROBIC(70, 80, R.color.heart_level_aerobic, R.string.heart_level_aerobic),
    ANAEROBIC(80, 90, R.color.heart_level_anaerobic, R.string.heart_level_anaerobic),
    DANGEROUS(90, 100, R.color.heart_level_dangerous, R.string.heart_level_dangerous);

    private final int startPercent;
    private final int endPercent;
    private final int colorRes;
    private final int nameRes;

    HeartRateLevel(int startPercent, int endPercent, int colorRes, int nameRes) {
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.colorRes = colorRes;
        this.nameRes = nameRes;
    }

    private static int maxHeartRate(int age) {
        return 220 - age;
    }

    /** The zone of a heart rate; NONE for a rate of 0 or below. */
    public static HeartRateLevel levelOf(int heartRate, int age) {
        if (heartRate <= 0) {
            return NONE;
        }
        HeartRateLevel[] levels = values();
        for (int n = levels.length - 1; n > RESTING.ordinal(); n--) {
            if (heartRate >= startHeartRateOf(levels[n], age)) {
                return levels[n];
            }
        }
        return RESTING;
    }

    /** The lowest heart rate of the zone. */
    public static int startHeartRateOf(HeartRateLevel level, int age) {
        return maxHeartRate(age) * level.startPercent / 100;
    }

    /** The heart rate where the zone ends (the next one starts). */
    public static int endHeartRateOf(HeartRateLevel level, int age) {
        return maxHeartRate(age) * level.endPercent / 100;
    }

    /** The colour resource of the zone; 0 for NONE. */
    public static int getHeartRateColor(HeartRateLevel level) {
        return level.colorRes;
    }

    /** The string resource of the zone's name; 0 for NONE. */
    public static int getHeartRateString(HeartRateLevel level) {
        return level.nameRes;
    }
}
