package com.torsazo.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes each message to a {@link Callback} on the given looper.
 */
public class CallbackHandler extends Handler {
    /** Handles the messages of a {@link CallbackHandler}. */
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final Callback callback;

    public CallbackHandler(Callback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
