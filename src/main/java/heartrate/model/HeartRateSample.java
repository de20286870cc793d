package heartrate.model;

/**
 * One stored heart-rate reading: when it was taken and its bpm value.
 */
public class HeartRateSample {
    /** Time of the reading, in milliseconds since the epoch. */
    public long time;
    /** Beats per minute. */
    public float value;

    public HeartRateSample(long time, float value) {
        this.time = time;
        this.value = value;
    }
}
