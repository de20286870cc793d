package fitness.base.wear.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

/**
 * Exact alarms that also fire in doze where the platform allows it.
 */
public final class AlarmCompat {
    private AlarmCompat() {
    }

    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis,
            PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
        } else {
            alarmManager.setExact(type, triggerAtMillis, operation);
        }
    }
}
