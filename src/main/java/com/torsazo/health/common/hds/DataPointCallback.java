package com.torsazo.health.common.hds;

/**
 * Receives the data points of a request to the health data service, on the main thread.
 */
public interface DataPointCallback {
    void onDataPoint(HealthDataPoint point);
}
