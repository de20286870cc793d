package health.util;

import java.util.List;

/**
 * Mean and standard deviation of a list of numbers (both 0 for an empty list).
 */
public class SampleStatistics {
    private final List<? extends Number> values;

    public SampleStatistics(List<? extends Number> values) {
        this.values = values;
    }

    public double mean() {
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Number value : values) {
            sum += value.doubleValue();
        }
        return sum / values.size();
    }

    /** The population standard deviation. */
    public double stdDev() {
        if (values.isEmpty()) {
            return 0;
        }
        double mean = mean();
        double sum = 0;
        for (Number value : values) {
            double d = value.doubleValue() - mean;
            sum += d * d;
        }
        return Math.sqrt(sum / values.size());
    }
}
