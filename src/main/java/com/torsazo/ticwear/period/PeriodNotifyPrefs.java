/*
 * Stores one last-notify timestamp per period stage in the period_flag store, keyed by
 * last_notify_time_ plus the stage (stage 2 uses last_notify_time_2), with 0 as the read fallback.
 */
package com.torsazo.ticwear.period;

import android.content.Context;
import health.common.android.app.util.PrefsStore;

public final class PeriodNotifyPrefs {
    public static long getLastNotifyTime(Context context, int periodStage) {
        return PrefsStore.open(context, "period_flag").get("last_notify_time_" + periodStage, 0l);
    }

    public static void setLastNotifyTime(Context context, int periodStage, long notifyTime) {
        PrefsStore.open(context, "period_flag").put("last_notify_time_" + periodStage, notifyTime);
    }
}
