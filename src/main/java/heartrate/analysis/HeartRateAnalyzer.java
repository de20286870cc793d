package heartrate.analysis;

import android.util.SparseArray;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.heartrate.data.view.HeartWeekView;

import heartrate.model.HeartRateLevelStats;
import heartrate.model.HeartRateSample;
import heartrate.model.RestingRange;
import heartrate.model.StepSpan;
import lib.core.base.health.data.daily.StepDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Works out the figures the heart-rate screens show from stored samples: the day's summary, the
 * time in each zone, the week, the resting spans and the steps per half hour.
 */
public final class HeartRateAnalyzer {
    /** Samples further apart than this are not joined by the chart's curve. */
    static final long GAP_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private static final HeartRateLevel[] ZONES = {
            HeartRateLevel.RESTING, HeartRateLevel.WARM_UP, HeartRateLevel.FAT_BURN,
            HeartRateLevel.AEROBIC, HeartRateLevel.ANAEROBIC, HeartRateLevel.DANGEROUS
    };

    private HeartRateAnalyzer() {
    }

    /**
     * Max and min rate with their indices, the resting rate (mean of the samples taken inside a
     * resting range, rounded) and the indices where a gap of more than GAP_MILLIS starts a new
     * piece of curve. Samples must be in time order.
     */
    public static HeartRateView.HeartSummary summarize(List<HeartRateSample> samples,
            List<RestingRange> restingRanges) {
        HeartRateView.HeartSummary summary = new HeartRateView.HeartSummary();
        long restSum = 0;
        int restCount = 0;
        for (int i = 0; i < samples.size(); i++) {
            HeartRateSample sample = samples.get(i);
            int rate = Math.round(sample.value);
            if (rate > summary.maxRate) {
                summary.maxRate = rate;
                summary.maxIndex = i;
            }
            if (summary.minRate == 0 || rate < summary.minRate) {
                summary.minRate = rate;
                summary.minIndex = i;
            }
            if (i > 0 && sample.time - samples.get(i - 1).time > GAP_MILLIS) {
                summary.markers.add(i);
            }
            if (isResting(sample.time, restingRanges)) {
                restSum += rate;
                restCount++;
            }
        }
        summary.restRate = restCount > 0 ? Math.round((float) restSum / restCount) : 0;
        return summary;
    }

    private static boolean isResting(long time, List<RestingRange> restingRanges) {
        for (RestingRange range : restingRanges) {
            if (range.contains(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One entry per zone from resting to dangerous: its bpm range for the age, the share of the
     * samples in it (whole percents that add up to 100 when there are samples) and the time spent
     * in it. Each sample counts until the next one, or for nothing across a gap.
     */
    public static List<HeartRateLevelStats> calculateLevelStats(List<HeartRateSample> samples,
            int age) {
        int[] counts = new int[ZONES.length];
        long[] durations = new long[ZONES.length];
        for (int i = 0; i < samples.size(); i++) {
            HeartRateSample sample = samples.get(i);
            int zone = HeartRateLevel.levelOf(Math.round(sample.value), age).ordinal()
                    - HeartRateLevel.RESTING.ordinal();
            if (zone < 0) {
                continue;
            }
            counts[zone]++;
            if (i + 1 < samples.size()) {
                long span = samples.get(i + 1).time - sample.time;
                if (span <= GAP_MILLIS) {
                    durations[zone] += span;
                }
            }
        }
        int[] percents = percentsOf(counts);
        List<HeartRateLevelStats> stats = new ArrayList<>(ZONES.length);
        for (int i = 0; i < ZONES.length; i++) {
            stats.add(new HeartRateLevelStats(ZONES[i], percents[i],
                    HeartRateLevel.startHeartRateOf(ZONES[i], age),
                    HeartRateLevel.endHeartRateOf(ZONES[i], age), durations[i]));
        }
        return stats;
    }

    /** Whole percents of the counts; the rounding remainders go to the largest fractions. */
    private static int[] percentsOf(int[] counts) {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        int[] percents = new int[counts.length];
        if (total == 0) {
            return percents;
        }
        int[] remainders = new int[counts.length];
        int given = 0;
        for (int i = 0; i < counts.length; i++) {
            percents[i] = counts[i] * 100 / total;
            remainders[i] = counts[i] * 100 % total;
            given += percents[i];
        }
        for (; given < 100; given++) {
            int best = 0;
            for (int i = 1; i < counts.length; i++) {
                if (remainders[i] > remainders[best]) {
                    best = i;
                }
            }
            percents[best]++;
            remainders[best] = -1;
        }
        return percents;
    }

    /**
     * One record per day: the lowest and highest rate and the resting rate. A day without samples,
     * or without samples at rest, gets zeros and is drawn as no data.
     */
    public static List<HeartWeekView.DayRecord> summarizeWeek(
            List<List<HeartRateSample>> daySamples, List<List<RestingRange>> dayRestingRanges) {
        List<HeartWeekView.DayRecord> records = new ArrayList<>(daySamples.size());
        for (int i = 0; i < daySamples.size(); i++) {
            HeartRateView.HeartSummary day = summarize(daySamples.get(i), dayRestingRanges.get(i));
            records.add(new HeartWeekView.DayRecord(day.minRate, day.maxRate, day.restRate));
        }
        return records;
    }

    /** The steps of each half-hour slot that has any, with the slot's start in milliseconds. */
    public static List<StepSpan> stepSpansOf(StepDataSource dataSource) {
        SparseArray<Float> slots = dataSource.getValues(DataType.Step);
        List<StepSpan> spans = new ArrayList<>(slots.size());
        for (int i = 0; i < slots.size(); i++) {
            int steps = Math.round(slots.valueAt(i));
            if (steps > 0) {
                spans.add(new StepSpan(slots.keyAt(i) * 1000L, steps));
            }
        }
        return spans;
    }

    /**
     * The spans inside [from, to) during which the stored motion was still or asleep. A motion
     * point covers [timeFrom, timeTo] with values [motion during the span, motion after it].
     */
    public static List<RestingRange> restingRanges(List<DataPoint> motions, long from, long to) {
        List<RestingRange> ranges = new ArrayList<>();
        for (DataPoint motion : motions) {
            float[] values = motion.getValueArray();
            if (values.length == 0) {
                continue;
            }
            MotionType type = MotionType.from((int) values[0]);
            if (type != MotionType.Static && !type.isSleep()) {
                continue;
            }
            long start = Math.max(motion.timeFrom, from);
            long end = Math.min(motion.timeTo, to);
            if (start < end) {
                ranges.add(new RestingRange(start, end));
            }
        }
        return ranges;
    }
}
