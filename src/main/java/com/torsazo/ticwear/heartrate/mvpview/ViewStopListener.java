package com.torsazo.ticwear.heartrate.mvpview;

/**
 * MonitorView calls this at most once until setStopped(false) clears its stopped flag.
 */
public interface ViewStopListener {
    /**
     * Notify listener when view stopped for some cause.
     */
    void onStopped();
}
