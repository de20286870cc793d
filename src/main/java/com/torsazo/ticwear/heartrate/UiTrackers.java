package com.torsazo.ticwear.heartrate;

import android.content.Context;

import health.common.android.app.util.PrefsStore;

/**
 * Each call opens the preferences file with the fixed "ui" name.
 */
public final class UiTrackers {
    public static PrefsStore getUiTracker(Context context) {
        return PrefsStore.open(context, "ui");
    }
}
