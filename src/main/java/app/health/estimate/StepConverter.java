/*
 * Maps each tic motion sample one-to-one to a step sample with the same times, accuracy, step
 * count and distance, and emits it. If the registry has no tic motion channel, attach and detach
 * do nothing.
 */
package app.health.estimate;

import com.torsazo.health.common.data.flow.AttachableChannel;
import com.torsazo.health.common.data.flow.FlowRegistry;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.core.data.pojo.sample.StepSample;
import com.torsazo.health.core.data.pojo.sample.TicMotionSample;

public class StepConverter extends AttachableChannel<StepSample> {

    @Override
    public void attach(FlowRegistry flows) {
        Observable<TicMotionSample> channel = flows.find(TicMotionSample.class);
        if (channel != null) {
            channel.addObserver(stepListener);
        }
    }

    @Override
    public void detach(FlowRegistry flows) {
        Observable<TicMotionSample> channel = flows.find(TicMotionSample.class);
        if (channel != null) {
            channel.removeObserver(stepListener);
        }
    }

    private final Observer<TicMotionSample> stepListener = new Observer<TicMotionSample>() {
        @Override
        public void onData(Observable<TicMotionSample> channel, TicMotionSample sample) {
            // The fifth argument takes the tic sample's distance, and DistanceEstimator later
            // reads that slot through getCalories.
            emit(new StepSample(sample.startTime, sample.endTime, sample.accuracy, sample.getSteps(), sample.getDistance()));
        }
    };
}
