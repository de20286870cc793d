package com.torsazo.android.common.service;

/**
 * Told when a {@link ServiceClient} connects (3) or disconnects (1).
 */
public interface StateListener {
    void onStateChanged(int state);
}
