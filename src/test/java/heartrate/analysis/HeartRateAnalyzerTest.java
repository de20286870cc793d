package heartrate.analysis;

import static org.junit.Assert.assertEquals;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.heartrate.data.view.HeartRateView;

import heartrate.model.HeartRateLevelStats;
import heartrate.model.HeartRateSample;
import heartrate.model.RestingRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartRateAnalyzerTest {
    private static final long MIN = 60_000L;

    private static HeartRateSample sample(long minute, float bpm) {
        return new HeartRateSample(minute * MIN, bpm);
    }

    /**
     * Resting spans are the still or sleeping motion clipped to the day; the resting rate is the
     * mean of the readings inside them, and a gap of over 30 minutes starts a new piece of curve.
     */
    @Test
    public void restingRateComesFromStillSpansAndGapsSplitTheCurve() {
        DataPoint still = new DataPoint(DataType.Motion, 0, 20 * MIN);
        still.setValues(0, 1);
        DataPoint walk = new DataPoint(DataType.Motion, 20 * MIN, 60 * MIN);
        walk.setValues(1, 0);
        List<RestingRange> rest = HeartRateAnalyzer.restingRanges(
                Arrays.asList(still, walk), 5 * MIN, 100 * MIN);
        assertEquals(1, rest.size());
        assertEquals(5 * MIN, rest.get(0).startTime);

        HeartRateView.HeartSummary summary = HeartRateAnalyzer.summarize(Arrays.asList(
                sample(1, 50), sample(10, 60), sample(15, 63), sample(30, 120), sample(90, 80)),
                rest);
        assertEquals(62, summary.restRate);
        assertEquals(120, summary.maxRate);
        assertEquals(3, summary.maxIndex);
        assertEquals(50, summary.minRate);
        assertEquals(Collections.singletonList(4), summary.markers);
    }

    /** Zone shares are whole percents adding up to 100; time counts until the next reading. */
    @Test
    public void zoneSharesAddUpToAHundred() {
        List<HeartRateLevelStats> stats = HeartRateAnalyzer.calculateLevelStats(Arrays.asList(
                sample(0, 60), sample(10, 60), sample(20, 150)), 25);
        assertEquals(6, stats.size());
        assertEquals(HeartRateLevel.RESTING, stats.get(0).level);
        assertEquals(67, stats.get(0).percent);
        assertEquals(33, stats.get(3).percent);
        assertEquals(20 * MIN, stats.get(0).durationMillis);
        assertEquals(136, stats.get(3).startHeartRate);
    }
}
