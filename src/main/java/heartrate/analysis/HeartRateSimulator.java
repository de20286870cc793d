package heartrate.analysis;

import com.torsazo.heartrate.data.view.HeartWeekView;

import health.util.DayUtils;
import heartrate.model.HeartRateLevelStats;
import heartrate.model.HeartRateSample;
import heartrate.model.RestingRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Made-up heart-rate days for the retail demo: a reading every ten minutes that rests low at
 * night, rises in the morning, peaks in an evening workout and settles again. The curve is the
 * same for the same time, so the demo looks alike on every watch.
 */
public final class HeartRateSimulator {
    private static final long STEP_MILLIS = TimeUnit.MINUTES.toMillis(10);
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** Age the demo zones are computed for. */
    private static final int DEMO_AGE = 25;

    private HeartRateSimulator() {
    }

    /** Readings from local midnight of the given time up to it. */
    public static List<HeartRateSample> generateSamples(long until) {
        long dayStart = DayUtils.startOfDay(until).getTimeInMillis();
        return simulateDay(dayStart, until);
    }

    /** Time in each zone over a whole simulated day. */
    public static List<HeartRateLevelStats> generateLevelStats() {
        long dayStart = DayUtils.startOfDay(System.currentTimeMillis()).getTimeInMillis();
        return HeartRateAnalyzer.calculateLevelStats(
                simulateDay(dayStart, dayStart + DAY_MILLIS), DEMO_AGE);
    }

    /** The seven days before today, each resting during the night up to 6:00. */
    public static List<HeartWeekView.DayRecord> generateWeekSummaries() {
        long today = DayUtils.startOfDay(System.currentTimeMillis()).getTimeInMillis();
        List<List<HeartRateSample>> days = new ArrayList<>();
        List<List<RestingRange>> rests = new ArrayList<>();
        for (int i = 7; i > 0; i--) {
            long dayStart = today - i * DAY_MILLIS;
            days.add(simulateDay(dayStart, dayStart + DAY_MILLIS));
            List<RestingRange> night = new ArrayList<>();
            night.add(new RestingRange(dayStart, dayStart + TimeUnit.HOURS.toMillis(6)));
            rests.add(night);
        }
        return HeartRateAnalyzer.summarizeWeek(days, rests);
    }

    private static List<HeartRateSample> simulateDay(long dayStart, long until) {
        List<HeartRateSample> samples = new ArrayList<>();
        for (long t = dayStart; t <= until && t < dayStart + DAY_MILLIS; t += STEP_MILLIS) {
            samples.add(new HeartRateSample(t, rateAt(t - dayStart, t / STEP_MILLIS)));
        }
        return samples;
    }

    /** The demo curve in bpm at a time of day, with a small repeatable wobble per reading. */
    private static float rateAt(long sinceMidnight, long step) {
        float hour = sinceMidnight / (float) TimeUnit.HOURS.toMillis(1);
        float rate;
        if (hour < 7) {
            rate = 58;
        } else if (hour < 9) {
            rate = 58 + (hour - 7) * 8;
        } else if (hour < 18) {
            rate = 74;
        } else if (hour < 19) {
            rate = 74 + 76 * (float) Math.sin(Math.PI * (hour - 18));
        } else {
            rate = 74 - (hour - 19) * 3;
        }
        return Math.round(rate + step * 7 % 9 - 4);
    }
}
