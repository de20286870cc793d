/*
 * Keeps one monitor per application context. It registers for battery-changed broadcasts only
 * while it has at least one listener: the first addListener registers the receiver, and removing
 * the last listener unregisters it. Each broadcast becomes one BatteryStatus, which every listener
 * gets in turn on the receiver's thread.
 */
package com.torsazo.android.common.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the battery (the system's sticky {@link Intent#ACTION_BATTERY_CHANGED}) while it has
 * listeners, and tells them each change.
 */
public class BatteryMonitor {
    /**
     * Held statically and replaced whenever getInstance is given a different application context.
     */
    private static BatteryMonitor instance;

    private final Context context;
    /**
     * Copy-on-write, so onReceive can iterate over the listeners while others are added or
     * removed, without taking the monitor's lock.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryStatus status = new BatteryStatus(intent);
            for (Listener listener : listeners) {
                listener.onBatteryChanged(status);
            }
        }
    };

    private BatteryMonitor(Context context) {
        this.context = context;
    }

    /** The monitor of the application (a new application gets a new one). */
    public static synchronized BatteryMonitor getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Compared by identity, so a different application object gets a fresh monitor with no
        // listeners.
        if (instance == null || instance.context != application) {
            instance = new BatteryMonitor(application);
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        // Duplicates are ignored so the size check below counts distinct listeners. For example,
        // adding A twice leaves size 1 and registers the receiver once.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Only the first listener registers. Because the broadcast is sticky, the receiver gets
        // the current state at once, so the new listener hears it without waiting for a change.
        if (listeners.size() == 1) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public synchronized void removeListener(Listener listener) {
        // Unregisters only when a real removal empties the list, so removing an unknown listener
        // never unregisters the receiver.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface Listener {
        void onBatteryChanged(BatteryStatus status);
    }

    /** One battery state: plugged is 0 on battery, else the BatteryManager.BATTERY_PLUGGED_* kind. */
    public static class BatteryStatus {
        public final int plugged;
        public final int level;
        public final int scale;
        public final int status;

        BatteryStatus(Intent intent) {
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Level and scale are -1 when the intent lacks them. Otherwise level/scale is the
            // charge fraction, for example 45/100.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    }
}
