package com.torsazo.android.common.service;

/**
 * Told when a {@link BoundServiceClient} connects (3) or disconnects (1).
 */
public interface ConnectionStateListener {
    void onConnectionStateChanged(int state);
}
