package com.torsazo.health.common.data.pojo;

/**
 * The user's profile as the heart-rate screens use it: the age by which {@link HeartRateLevel}
 * places the zones, which the callers read as {@link #interval} or {@link #maxHeartRate}. It is 0
 * when the account holds no valid birthday.
 */
public class HeartRateProfile {
    public final int interval;
    public final int maxHeartRate;

    private HeartRateProfile(int age) {
        this.interval = age;
        this.maxHeartRate = age;
    }

    /** The profile of the account's values (see {@link UserProfile#create}). */
    public static HeartRateProfile create(String gender, String height, String weight,
            String birthday) {
        return new HeartRateProfile(UserProfile.create(gender, height, weight, birthday).age);
    }
}
