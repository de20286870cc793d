package com.torsazo.health.common.data.pojo;

import com.torsazo.wear.health.aw.R;

/**
 * Heart-rate zones. Each zone is a share of the maximum heart rate, taken as 220 minus the age:
 * resting below 50 %, warm-up 50-60 %, fat burn 60-70 %, aerobic 70-80 %, anaerobic 80-90 % and
 * dangerous from 90 %. NONE stands for no reading. A zone runs from its start rate (included) to
 * its end rate, which is the next zone's start.
 */
public enum HeartRateLevel {
    NONE(0, 0, R.string.heart_invalid, R.color.heart_level_dangerous),
    RESTING(0, 50, R.string.heart_level_rest, R.color.heart_level_resting),
    WARM_UP(50, 60, R.string.heart_level_warm_up, R.color.heart_level_warm_up),
    FAT_BURN(60, 70, R.string.heart_level_fat_burn, R.color.heart_level_fat_burn),
    AEROBIC(70, 80, R.string.heart_level_aerobic, R.color.heart_level_aerobic),
    ANAEROBIC(80, 90, R.string.heart_level_anaerobic, R.color.heart_level_anaerobic),
    DANGEROUS(90, 100, R.string.heart_level_dangerous, R.color.heart_level_dangerous);

    /** Age used when the profile has none. */
    private static final int DEFAULT_AGE = 25;

    private final int startPercent;
    private final int endPercent;
    private final int stringRes;
    private final int colorRes;

    HeartRateLevel(int startPercent, int endPercent, int stringRes, int colorRes) {
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.stringRes = stringRes;
        this.colorRes = colorRes;
    }

    private static int maxHeartRate(int age) {
        return 220 - (age > 0 ? age : DEFAULT_AGE);
    }

    /**
     * The zone of a reading for a wearer of the given age. A rate of 0 or less is NONE; rates at
     * or above the maximum stay DANGEROUS.
     */
    public static HeartRateLevel levelOf(int heartRate, int age) {
        if (heartRate <= 0) {
            return NONE;
        }
        HeartRateLevel[] levels = values();
        for (int i = levels.length - 1; i > 0; i--) {
            if (heartRate >= startHeartRateOf(levels[i], age)) {
                return levels[i];
            }
        }
        return RESTING;
    }

    /** First bpm of the zone. */
    public static int startHeartRateOf(HeartRateLevel level, int age) {
        return maxHeartRate(age) * level.startPercent / 100;
    }

    /** End bpm of the zone: the next zone's start, or the maximum rate for DANGEROUS. */
    public static int endHeartRateOf(HeartRateLevel level, int age) {
        return maxHeartRate(age) * level.endPercent / 100;
    }

    /** Colour resource of the zone. */
    public static int getHeartRateColor(HeartRateLevel level) {
        return level.colorRes;
    }

    /** Name string resource of the zone. */
    public static int getHeartRateString(HeartRateLevel level) {
        return level.stringRes;
    }
}
