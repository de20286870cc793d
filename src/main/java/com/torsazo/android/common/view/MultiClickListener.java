package com.torsazo.android.common.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts taps that follow each other closely (each within half a second of the last) and calls
 * onMultiClick at the given count, then starts counting again.
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final long MAX_GAP_MILLIS = 500;

    private final int count;
    private int taps;
    private long lastTap;

    public MultiClickListener(int count) {
        this.count = count;
    }

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        taps = now - lastTap <= MAX_GAP_MILLIS ? taps + 1 : 1;
        lastTap = now;
        if (taps >= count) {
            taps = 0;
            onMultiClick(v);
        }
    }
}
