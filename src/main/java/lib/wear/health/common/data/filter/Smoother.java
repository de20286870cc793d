package lib.wear.health.common.data.filter;

/**
 * Exponential smoothing over time: each second moves the smoothed value the given fraction of
 * the way to the current value, so a longer gap between readings follows the new reading more.
 */
public class Smoother {
    private final double factor;

    /** factor: the fraction (0..1) of the difference taken per second. */
    public Smoother(double factor) {
        this.factor = factor;
    }

    /** The value smoothed from the previous one towards the current one over the seconds between. */
    public double smooth(double previous, double current, double seconds) {
        double weight = seconds > 0 ? 1 - Math.pow(1 - factor, seconds) : 0;
        return previous + (current - previous) * weight;
    }
}
