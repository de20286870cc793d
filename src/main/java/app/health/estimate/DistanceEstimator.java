/*
 * Turns each step sample into a distance sample over the same interval and with the same accuracy.
 * The distance is the step count times a stride that MathUtils derives from the user's height and
 * weight and from a frequency value carried in the step sample's calorie field. The sample is
 * emitted even when it has zero steps.
 */
package app.health.estimate;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.flow.AttachableChannel;
import com.torsazo.health.common.data.flow.FlowRegistry;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.StepSample;

import health.util.DebugConfig;
import health.util.MathUtils;

public class DistanceEstimator extends AttachableChannel<DistanceSample> {

    private static final String LOG_TAG = "health.data.distance";

    private static final float DEFAULT_HEIGHT = 166.1f;
    private static final float DEFAULT_WEITH = 57.7f;

    /**
     * These defaults apply until setUserProfile replaces them.
     */
    private float height =  DEFAULT_HEIGHT;
    private float weight =  DEFAULT_WEITH;

    @Override
    public void attach(FlowRegistry flows) {
        subscribeTo(flows.find(StepSample.class));
    }

    @Override
    public void detach(FlowRegistry flows) {
        unsubscribeFrom(flows.find(StepSample.class));
    }

    private void subscribeTo(Observable<StepSample> channel) {
        if (channel != null) {
            channel.addObserver(stepListener);
        }
    }

    private void unsubscribeFrom(Observable<StepSample> channel) {
        if (channel != null) {
            channel.removeObserver(stepListener);
        }
    }

    /**
     * These values replace the defaults. The provider calls this only when the profile has a
     * height.
     */
    public void setUserProfile(float height, float weight) {
        LogUtil.info(LOG_TAG, "Set user profile with height %.0fcm, %.1fkg", height, weight);
        this.height = height;
        this.weight = weight;
    }

    /**
     * The user factor is recomputed on every call from the current height and weight, so a profile
     * update takes effect on the next sample.
     */
    private float computeStride(float freqRadix) {
        float uf = (float) MathUtils.userFactor(height, weight);
        return (float) MathUtils.stride(uf, freqRadix);
    }

    private void onStep(final StepSample sample) {
        double distance;
        int steps = sample.getSteps();
        // The frequency radix is read from the step sample's calorie field.
        float freqRadix = sample.getCalories();

        float stride = computeStride(freqRadix);
        distance = MathUtils.distance(steps, stride);

        if (DebugConfig.Logs.isEnabled()) {
            LogUtil.debug(LOG_TAG, "Estimate with step %d, freq radix %.2f = stride %.2f, distance %.1f",
                    steps, freqRadix, stride, distance);
        }

        // The step sample's start, end and accuracy are reused, so each distance interval lines up
        // with its step interval.
        emit(new DistanceSample(sample.startTime, sample.endTime, sample.accuracy, (float) distance));
    }

    private Observer<StepSample> stepListener = new Observer<StepSample>() {
        @Override
        public void onData(Observable<StepSample> channel, StepSample stepSample) {
            onStep(stepSample);
        }
    };
}
