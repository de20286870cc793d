/*
 * Wraps a DataPointCallback in a Binder listener and keeps one relay per callback in a static map,
 * so every request for the same callback sends the same binder and a cancel can find it again.
 */
package com.torsazo.health.common.hds;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DataPointRelay extends DataPointListener.Stub {
    private static final Map<DataPointCallback, DataPointRelay> listenerRelays =
            new HashMap<>();

    private final DataPointCallback callback;
    /**
     * Binder calls arrive on a binder thread, so points are posted to the main looper, and when
     * the call is already on that looper the callback runs directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDataPoint(final HealthDataPoint point) {
        if (handler.getLooper().equals(Looper.myLooper())) {
            callback.onDataPoint(point);
        } else {
            handler.post(() -> callback.onDataPoint(point));
        }
    }

    private DataPointRelay(DataPointCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the callback has no relay.
     */
    public static DataPointRelay unregister(DataPointCallback listener) {
        synchronized (listenerRelays) {
            return listenerRelays.remove(listener);
        }
    }

    public static DataPointRelay getOrCreate(DataPointCallback listener) {
        synchronized (listenerRelays) {
            DataPointRelay relay = listenerRelays.get(listener);
            if (relay == null) {
                relay = new DataPointRelay(listener);
                listenerRelays.put(listener, relay);
            }
            return relay;
        }
    }
}
