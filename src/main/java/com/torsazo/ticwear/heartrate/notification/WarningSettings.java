/*
 * Reads two warning settings: the chosen warning limit from the "settings" store and the
 * background tracking flag from HealthSettings.
 */
package com.torsazo.ticwear.heartrate.notification;

import android.content.Context;

import health.common.android.app.util.PrefsStore;
import shared.common.wear.config.HealthSettings;

import com.torsazo.ticwear.heartrate.HeartRateStringIds;

public final class WarningSettings {
    public static int getWarningLimit(Context context) {
        // The limit is kept as text, so a stored value that is not a whole number makes
        // Integer.valueOf throw.
        return Integer.valueOf(PrefsStore.open(context, "settings").get("hr_warning_list", context.getString(HeartRateStringIds.hr_warning_list_default))).intValue();
    }

    public static boolean isTrackingEnabled(Context context) {
        return HealthSettings.get(context).isBackgroundTrackingEnabled();
    }
}
