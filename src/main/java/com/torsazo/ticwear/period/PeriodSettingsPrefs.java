/*
 * Reads whether period-start and period-end notifications are on from the period_settings store,
 * each under its own key, passing a boolean resource fetched on every call as the default.
 */
package com.torsazo.ticwear.period;

import android.content.Context;
import health.common.android.app.util.PrefsStore;

public final class PeriodSettingsPrefs {
    public static boolean isNotifyPeriodStart(Context context) {
        return PrefsStore.open(context, "period_settings").get("notify_period_start", context.getResources().getBoolean(R.bool.period_settings_start_notify_default)).booleanValue();
    }

    public static boolean isNotifyPeriodEnd(Context context) {
        return PrefsStore.open(context, "period_settings").get("notify_period_end", context.getResources().getBoolean(R.bool.period_settings_end_notify_default)).booleanValue();
    }
}
