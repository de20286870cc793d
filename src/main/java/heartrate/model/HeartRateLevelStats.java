package heartrate.model;

import com.torsazo.health.common.data.pojo.HeartRateLevel;

/**
 * Time spent in one heart-rate zone: the zone, its bpm range, the share of the day's readings in
 * percent and the time in milliseconds.
 */
public class HeartRateLevelStats {
    public final HeartRateLevel level;
    public final int percent;
    public final int startHeartRate;
    public final int endHeartRate;
    public final long durationMillis;

    public HeartRateLevelStats(HeartRateLevel level, int percent, int startHeartRate,
            int endHeartRate, long durationMillis) {
        this.level = level;
        this.percent = percent;
        this.startHeartRate = startHeartRate;
        this.endHeartRate = endHeartRate;
        this.durationMillis = durationMillis;
    }
}
