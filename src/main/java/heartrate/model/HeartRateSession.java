package heartrate.model;

/**
 * One heart-rate warning span. The storage fills minHeartRate with the warning's row id and
 * maxHeartRate with its limit type code; the screens read them that way.
 */
public class HeartRateSession {
    public final int minHeartRate;
    public final int maxHeartRate;
    public final int averageHeartRate;
    public final long startTime;
    public final long endTime;

    public HeartRateSession(int minHeartRate, int maxHeartRate, int averageHeartRate,
            long startTime, long endTime) {
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.averageHeartRate = averageHeartRate;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
