package lib.wear.health.common.util;

import android.content.Context;

import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.wear.info.AccountInfo;

/**
 * Default heart-rate warning limits.
 */
public final class LimitDefaults {
    /** Age assumed when the profile has no birthday. */
    private static final int DEFAULT_AGE = 25;

    private LimitDefaults() {
    }

    /**
     * The exercise warning fires where the dangerous zone starts for the wearer's age: 90 % of
     * 220 minus the age, 175 bpm at 25.
     */
    public static int fitnessUpperLimit(Context context) {
        AccountInfo info = AccountInfo.getInstance(context);
        int age = UserProfile.create(info.getGender(), info.getHeight(), info.getWeight(),
                info.getBirthday()).age;
        return HeartRateLevel.startHeartRateOf(HeartRateLevel.DANGEROUS,
                age > 0 ? age : DEFAULT_AGE);
    }
}
