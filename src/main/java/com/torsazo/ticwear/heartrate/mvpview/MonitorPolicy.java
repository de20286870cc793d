package com.torsazo.ticwear.heartrate.mvpview;

/**
 * MonitorView asks its Context. Any other context type counts as denied.
 */
public interface MonitorPolicy {
    /**
     * Returns true when monitoring is allowed by policy.
     */
    boolean checkPolicy();
}
