package com.torsazo.ticwear.heartrate;

import android.content.Context;

import lib.common.health.data.util.Tracker;

/**
 * Each call goes through Tracker.of with the fixed "ui" name.
 */
public final class UiTrackers {
    public static Tracker getUiTracker(Context context) {
        return Tracker.of(context, "ui");
    }
}
