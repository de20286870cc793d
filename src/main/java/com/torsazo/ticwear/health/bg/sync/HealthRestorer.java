/*
 * Feeds decoded step and motion samples into the data flows of its HealthDataProvider base.
 * configureFlows binds the two DataBuffers as the step and motion channels, alongside calorie and
 * distance channels from the base. BandDataSync pushes lists into the buffers, which dispatch each
 * sample in list order.
 */
package com.torsazo.ticwear.health.bg.sync;

import android.content.Context;

import app.health.tracker.HealthDataProvider;

import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.core.data.pojo.sample.CalorieSample;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.health.core.data.pojo.sample.StepSample;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import java.util.List;

public class HealthRestorer extends HealthDataProvider {
    /**
     * Package-private so BandDataSync can add samples between resume() and stop().
     */
    final DataBuffer<StepSample> stepBuffer = new DataBuffer<>();
    final DataBuffer<MotionSample> motionBuffer = new DataBuffer<>();

    HealthRestorer(Context context) {
        super(context, HealthPreferences.getInstance(context), "HealthRestore");
    }

    @Override
    protected void configureFlows(ProviderContext flowConfig) {
        flowConfig.bindChannel(StepSample.class, this.stepBuffer);
        flowConfig.bindChannel(MotionSample.class, this.motionBuffer);
        flowConfig.bindChannel(CalorieSample.class, recordState());
        flowConfig.bindChannel(DistanceSample.class, createDistanceEstimator());
    }

    /**
     * An Observable whose addAll dispatches samples one at a time in list order; an empty list
     * dispatches nothing.
     */
    static class DataBuffer<Data> extends Observable<Data> {
        void addAll(List<Data> buffer) {
            for (Data sample : buffer) {
                dispatch(sample);
            }
        }
    }
}
