package heartrate.model;

/**
 * A span of time, in milliseconds, during which the wearer was at rest.
 */
public class RestingRange {
    public final long startTime;
    public final long endTime;

    public RestingRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** True when time falls inside [startTime, endTime). */
    public boolean contains(long time) {
        return time >= startTime && time < endTime;
    }
}
