package health.util;

import java.util.List;

/**
 * Mean and standard deviation of a sample of numbers.
 */
public class SampleStatistics {

    private final List<? extends Number> values;

    public SampleStatistics(List<? extends Number> values) {
        this.values = values;
    }

    /** The mean, NaN for an empty sample. */
    public double mean() {
        double sum = 0;
        for (Number value : values) {
            sum += value.doubleValue();
        }
        return sum / values.size();
    }

    /** The population standard deviation, NaN for an empty sample. */
    public double stdDev() {
        double mean = mean();
        double squares = 0;
        for (Number value : values) {
            double d = value.doubleValue() - mean;
            squares += d * d;
        }
        return Math.sqrt(squares / values.size());
    }
}
