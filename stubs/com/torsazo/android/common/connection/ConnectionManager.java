package com.torsazo.android.common.connection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone-link connection manager. This machine has no phone to pair with, so
 * the state is always "not connected" (status 0) and never changes; listeners are kept but never
 * called.
 */
public class ConnectionManager {
    private static ConnectionManager instance;

    private final List<ConnectionListener> listeners = new ArrayList<>();

    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /** Told when the link to the phone comes or goes. */
    public interface ConnectionListener {
        void onConnectionChanged(ConnectionState state);
    }

    /** The link state: status 0 = no phone connected. */
    public static class ConnectionState {
        public final int status;

        public ConnectionState(int status) {
            this.status = status;
        }
    }
}
