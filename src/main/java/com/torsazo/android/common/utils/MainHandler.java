/*
 * Keeps one lazily created Handler on the main looper; the synchronized get() makes a new one only
 * when none exists or its looper differs.
 */
package com.torsazo.android.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler of the main thread.
 */
public final class MainHandler {
    private static Handler handler;

    private MainHandler() {
    }

    public static synchronized Handler get() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
