package com.torsazo.ticwear.period.bg.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.MainActivity;
import com.torsazo.ticwear.period.PeriodNotifyPrefs;
import com.torsazo.ticwear.period.PeriodSettingsPrefs;
import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.manager.PeriodManager;

import java.util.concurrent.TimeUnit;

/**
 * The period reminders. The start reminder (id 20001) is shown on the predicted menstruation days
 * while no start has been recorded for them; the end reminder (id 20002) from the predicted last
 * day of a recorded period until its end is recorded. Each is posted once per period, each only
 * while its switch in the settings is on, and a tap opens MainActivity with the id in the extra
 * "notification_id".
 */
public class PeriodNotifier {

    private static final String TAG = "period.notify";

    public static final int ID_PERIOD_START = 20001;
    public static final int ID_PERIOD_END = 20002;

    /** Stages of PeriodNotifyPrefs. */
    private static final int STAGE_START = 1;
    private static final int STAGE_END = 2;

    private final Context context;
    private final NotificationManager notificationManager;

    public PeriodNotifier(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = this.context.getSystemService(NotificationManager.class);
    }

    /**
     * @param prediction the predicted cycle from the newest recorded start, empty when none
     * @param lastEvent the newest recorded event, or null
     */
    public void update(PeriodCycle prediction, PeriodEventRecord lastEvent, long now) {
        if (prediction == null || prediction.isEmpty()) {
            clear();
            return;
        }
        // The start reminder: a predicted period (the prediction rolled on to now) with no event
        // recorded since its first day.
        PeriodCycle cycle = prediction.nextAfter(now);
        boolean recorded = lastEvent != null && lastEvent.time >= cycle.getStartTime();
        boolean startDue = cycle.isInPeriodRange(now) && !recorded;
        update(ID_PERIOD_START, STAGE_START, PeriodSettingsPrefs.isNotifyPeriodStart(context),
                startDue, cycle.getStartTime(), R.string.period_notify_period_start_message, now);

        // The end reminder: a recorded start with no end, from its predicted last day on.
        boolean endDue = lastEvent != null && lastEvent.event == PeriodEvent.PeriodStart
                && now >= prediction.getStartTime() + TimeUnit.DAYS.toMillis(
                        prediction.getPredictedMenstruationLength() - 1);
        update(ID_PERIOD_END, STAGE_END, PeriodSettingsPrefs.isNotifyPeriodEnd(context), endDue,
                endDue ? lastEvent.time : 0, R.string.period_notify_period_end_message, now);
    }

    /** Removes both reminders. */
    public void clear() {
        notificationManager.cancel(ID_PERIOD_START);
        notificationManager.cancel(ID_PERIOD_END);
    }

    /**
     * Posts the reminder when it is due, enabled and not yet posted since the period began;
     * otherwise removes it.
     */
    private void update(int id, int stage, boolean enabled, boolean due, long periodTime,
                        int messageRes, long now) {
        if (!enabled || !due) {
            notificationManager.cancel(id);
            return;
        }
        if (PeriodNotifyPrefs.getLastNotifyTime(context, stage) >= periodTime) {
            return;
        }
        LogUtil.info(TAG, "Post period reminder %s", id);
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("notification_id", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String message = context.getString(messageRes);
        notificationManager.notify(id,
                new NotificationCompat.Builder(context, PeriodManager.NOTIFY_CHANNEL_ID)
                        .setSmallIcon(R.drawable.period_ic_launcher)
                        .setContentTitle(context.getString(R.string.period_app_label))
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(tap)
                        .setAutoCancel(true)
                        .build());
        PeriodNotifyPrefs.setLastNotifyTime(context, stage, now);
    }
}
