/*
 * Estimates calories for each distance sample it receives and emits them as calorie samples.
 * Distance arrives through calorieListener, while motionListener and stepListener only update the
 * fields motionType and lastStepTime that onDistance reads. The speed from the distance sample and
 * the current motion type pick a MET curve. The result is emitted only when the most recent step
 * with a positive count ended on the same day as the distance sample.
 */
package app.health.estimate;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.flow.AttachableChannel;
import com.torsazo.health.common.data.flow.FlowRegistry;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.core.data.pojo.sample.CalorieSample;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.StepSample;
import com.torsazo.wear.util.unit.UnitConverter;

import health.util.CalorieUtils;
import health.util.DayUtils;

import java.util.Date;

/**
 * Turns distance samples into calorie samples, using the new (secondary) motion type of the latest
 * motion sample and the end time of the last step sample with a positive step count.
 */
public class CalorieEstimator extends AttachableChannel<CalorieSample> {

    private static final String LOG_TAG = "health.data.calorie";

    /**
     * Used for every calculation until setWeight replaces it.
     */
    private static final float DEFAULT_WEITH = 57.7f;

    private float weight = DEFAULT_WEITH;
    /**
     * Stays null until the first motion sample arrives, and computeCalories treats null as
     * Unknown.
     */
    private MotionType motionType;
    /**
     * Stays 0 until a step sample with a duration and a positive count arrives, and it gates every
     * emission in onDistance.
     */
    private long lastStepTime = 0;

    @Override
    public void attach(FlowRegistry flows) {
        subscribeAll(flows.find(DistanceSample.class),
                flows.find(MotionSample.class), flows.find(StepSample.class));
    }

    @Override
    public void detach(FlowRegistry flows) {
        unsubscribeAll(flows.find(DistanceSample.class),
                flows.find(MotionSample.class), flows.find(StepSample.class));
    }

    /**
     * The height argument is ignored, and only the weight feeds computeCalories.
     */
    public void setWeight(float height, float weight) {
        this.weight = weight;
    }

    private void onDistance(final DistanceSample sample) {
        // Duration in seconds from the millisecond timestamps, for example 30000 ms gives 30.0.
        final float period = (sample.endTime - sample.startTime) / 1000.0f;
        // Without a duration the speed is 0 rather than a division by a zero period.
        final float speed = sample.hasDuration() ? (sample.getDistance() / period) : 0;

        // Despite its name, this value holds the calorie result of computeCalories, not a MET.
        float met = computeCalories(period, speed, motionType);
        // Distance from a day with no positive step sample, including before any step has arrived,
        // is logged and dropped.
        if (DayUtils.isSameDay(lastStepTime, sample.endTime)) {
            emit(new CalorieSample(sample.startTime, sample.endTime, met));
        } else {
            LogUtil.warn(LOG_TAG, "Don't have valid step today, last is at %s, skip calorie of %.1f.",
                    new Date(lastStepTime), met);
        }
    }

    private float computeCalories(float period, float speed, MotionType motion) {
        // The MET curves below are looked up by speed in km/h.
        float speedKmh = UnitConverter.toKmPerHour(speed);
        if (motion == null) {
            motion = MotionType.Unknown;
        }
        float met;
        switch (motion) {
            case Run:
            case FastRun:
                met = CalorieUtils.runMet(speedKmh);
                break;
            case Bike:
                met = CalorieUtils.bikeMet(speedKmh);
                break;
            case FreeTrain:
            case Walk:
            case FastWalk:
                met = CalorieUtils.walkMet(speedKmh);
                break;
            // With no known activity, any movement is costed as walking, and standing still uses a
            // MET of 1.
            case Unknown:
                if (speedKmh > 0) {
                    met = CalorieUtils.walkMet(speedKmh);
                } else {
                    met = 1;
                }
                break;
            // Any other motion type gets a flat MET of 1.
            default:
                met = 1;
                break;
        }
        // The period is passed in minutes, so 30 s becomes 0.5.
        return CalorieUtils.calories(period / 60f, weight, met);
    }

    private void subscribeAll(Observable<DistanceSample> distances, Observable<MotionSample> motions,
                             Observable<StepSample> steps) {
        if (distances != null) {
            distances.addObserver(calorieListener);
        }
        if (motions != null) {
            motions.addObserver(motionListener);
        }
        if (steps != null) {
            steps.addObserver(stepListener);
        }
    }

    private void unsubscribeAll(Observable<DistanceSample> distances, Observable<MotionSample> motions,
                               Observable<StepSample> steps) {
        if (distances != null) {
            distances.removeObserver(calorieListener);
        }
        if (motions != null) {
            motions.removeObserver(motionListener);
        }
        if (steps != null) {
            steps.removeObserver(stepListener);
        }
    }

    /**
     * The listeners are kept in fields so detach can remove the same instances that attach added.
     */
    private Observer<DistanceSample> calorieListener = new Observer<DistanceSample>() {
        @Override
        public void onData(Observable<DistanceSample> channel, DistanceSample distanceSample) {
            onDistance(distanceSample);
        }
    };
    private Observer<MotionSample> motionListener = new Observer<MotionSample>() {
        @Override
        public void onData(Observable<MotionSample> channel, MotionSample motionSample) {
            motionType = motionSample.getSecondaryMotion();
        }
    };
    private Observer<StepSample> stepListener = new Observer<StepSample>() {
        @Override
        public void onData(Observable<StepSample> channel, StepSample sample) {
            if (sample.hasDuration()) {
                if (sample.getSteps() > 0) {
                    lastStepTime = sample.endTime;
                }
            }
        }
    };
}
