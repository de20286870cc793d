package com.torsazo.ticwear.health.viewmodel;

import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.heartrate.data.view.HeartRateView;

/**
 * The latest heart-rate reading of the day with the day's summary; it counts as resting when the
 * rate lies in the resting zone of the wearer's age.
 */
public class LatestHeartRate extends HeartRateSample {
    public void update(long timestamp, int heartRate, HeartRateView.HeartSummary summary,
            UserProfile profile) {
        update(timestamp, heartRate, summary,
                HeartRateLevel.levelOf(heartRate, profile.age) == HeartRateLevel.RESTING);
    }
}
