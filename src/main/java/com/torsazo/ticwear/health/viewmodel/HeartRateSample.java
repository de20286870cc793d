/*
 * Mutable holder for one heart-rate reading: its timestamp, rate, summary config and resting flag,
 * all replaced together by update.
 */
package com.torsazo.ticwear.health.viewmodel;

import com.torsazo.heartrate.data.view.HeartRateView;

public class HeartRateSample {
    public long timestamp;
    public int heartRate;
    public HeartRateView.HeartSummary config;
    public boolean resting;

    public void update(long timestamp, int heartRate, HeartRateView.HeartSummary config,
            boolean resting) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
        this.config = config;
        this.resting = resting;
    }
}
