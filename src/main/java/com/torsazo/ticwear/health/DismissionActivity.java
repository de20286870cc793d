/*
 * Handles the active-time alert's dismiss action without showing any UI. onCreate passes the
 * launch intent to the dismissal logic and then finishes at once. Dismissal reports the setting,
 * disables the alert in preferences, clears its done flag and cancels the notification, using bit
 * value 256 for both the flag and the cancel.
 */
package com.torsazo.ticwear.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.utils.HealthPreferences;

public class DismissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        dismissActiveTimeAlert(this, getIntent());
        finish();
    }

    /**
     * Clean the active notify state, if user dismissed the notification
     * @param context The context to do preferences
     */
    public void dismissActiveTimeAlert(Context context, Intent intent) {
        // The constant is compared against the action, so any other action, including a null one,
        // returns without touching state.
        if (!"com.torsazo.health.notification.action.alert".equals(intent.getAction())) {
            return;
        }
        LogUtil.d("health.Dismission", "Dismiss Active Time notification");

        HealthSettingsReporter.getInstance()
                .putSettingKey("disable_active_notify_today");
        HealthPreferences.getInstance(context)
                .setActiveNotificationDisabled(true);
        HealthPreferences.getInstance(context)
                .setDoneNotifyFlag(256L, false);
        NotificationHelper.cancelBits(context, 256L);
    }
}
