package com.torsazo.android.common.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.torsazo.android.common.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds to a service and hands out its interface. The state is 1 while disconnected and 3 while
 * connected; listeners hear each change.
 */
public abstract class ServiceClient<T> {
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTED = 3;

    protected final Context context;
    private final String name;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private T service;
    private boolean bound;
    private int state = STATE_DISCONNECTED;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            runOnLooper(() -> {
                service = asInterface(binder);
                setState(STATE_CONNECTED);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            // The binding stays; the system reconnects when the service comes back.
            runOnLooper(() -> {
                service = null;
                setState(STATE_DISCONNECTED);
            });
        }
    };

    public ServiceClient(Context context, String name) {
        this.context = context.getApplicationContext() == null ? context
                : context.getApplicationContext();
        this.name = name;
    }

    protected abstract Intent getBindIntent();

    protected abstract T asInterface(IBinder binder);

    /** The looper the connection changes are handled on: the main one unless overridden. */
    protected Looper getLooper() {
        return Looper.getMainLooper();
    }

    private void runOnLooper(Runnable action) {
        Looper looper = getLooper();
        if (looper == Looper.myLooper()) {
            action.run();
        } else {
            new Handler(looper).post(action);
        }
    }

    /** The service's interface while connected, else null. */
    public T getService() {
        return service;
    }

    public int getState() {
        return state;
    }

    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Binds to the service unless already bound. An intent naming neither a component nor a
     * package is sent to this app's own package.
     */
    public void connect() {
        if (bound) {
            return;
        }
        Intent intent = getBindIntent();
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LogUtil.error(name, "Not allowed to bind %s", e, intent);
        }
        if (!bound) {
            LogUtil.warn(name, "Service for %s not found", intent);
        }
    }

    /** Unbinds from the service; listeners hear the disconnection. */
    public void disconnect() {
        if (!bound) {
            return;
        }
        bound = false;
        context.unbindService(connection);
        service = null;
        setState(STATE_DISCONNECTED);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        LogUtil.debug(name, "service state changed to %d", newState);
        for (StateListener listener : listeners) {
            listener.onStateChanged(newState);
        }
    }
}
