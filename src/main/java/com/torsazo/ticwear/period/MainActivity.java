/*
 * Entry screen that picks between a first-run user-info flow and the main period screen, records
 * notification taps and reports the current cycle lengths to analytics. onCreate reuses a fragment
 * that is already shown, or picks one by a stored flag. When the info flow finishes, the flag is
 * stored and the main fragment replaces the flow. handleIntent runs at creation and for each new
 * intent, so the length values are sent each time. In retail mode the info flow is skipped, and
 * the activity finishes whenever it pauses.
 */
package com.torsazo.ticwear.period;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.analytics.AnalyticsTracker;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.storage.PeriodStorage;
import com.torsazo.ticwear.period.ui.info.InfoFlowFragment;
import com.torsazo.ticwear.period.ui.main.PeriodMainFragment;
import com.torsazo.wear.util.RetailModeUtils;

import support.core.analytics.event.ClickEvent;
import support.core.analytics.event.ValueEvent;
import support.core.app.common.activity.BaseActivity;
import health.common.android.app.util.PrefsStore;
import support.core.status.app.AppStatusManager;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that any views the base class creates already
        // use it.
        setTheme(PeriodStyleIds.Theme_Period);
        super.onCreate(savedInstanceState);

        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            if (hasUserInfoInput()) {
                fragment = new PeriodMainFragment();
            } else {
                fragment = new InfoFlowFragment();
            }
            showFragment(fragment);
        }

        // This check also covers a fragment the framework restored after recreation. The restored
        // fragment is a new instance, so it gets the callback here too.
        if (fragment instanceof InfoFlowFragment) {
            ((InfoFlowFragment) fragment).setOnFinished(this::completeUserInfo);
        }

        handleIntent(getIntent());
        AppStatusManager.getInstance(this).setEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (RetailModeUtils.isRetailMode(this)) {
            LogUtil.info("MainActivity", "finish in retail mode");
            finish();
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Ids of the period start and period stop notifications.
            int notifyId = intent.getIntExtra("notification_id", -1);
            // The -1 default means the extra is absent. Any other id matches neither branch and
            // skips the click event, but the cycle report below still runs.
            if (notifyId == 20001) {
                ClickEvent event = AnalyticsTracker.getInstance().getEventTracker().newClickEvent();
                event.setName("period_start_notification_click");
                event.send();
            } else if (notifyId == 20002) {
                ClickEvent event = AnalyticsTracker.getInstance().getEventTracker().newClickEvent();
                event.setName("period_stop_notification_click");
                event.send();
            }
        }

        // This runs even for a null intent, so every create and every new intent sends the length
        // values again.
        reportCycleLengths();
    }

    /**
     * The flag is written before the fragment switch, so the next launch goes straight to the main
     * screen.
     */
    private void completeUserInfo() {
        PrefsStore.open(this, "period_flag")
                .putBoolean("has_user_info_input", true);
        showFragment(new PeriodMainFragment());
    }

    /**
     * Retail mode counts as having input even when the flag is false, which skips the info flow.
     */
    private boolean hasUserInfoInput() {
        return PrefsStore.open(this, "period_flag")
                .getBoolean("has_user_info_input", false)
                || RetailModeUtils.isRetailMode(this);
    }

    private void reportCycleLengths() {
        PeriodCycle currentCycle = PeriodStorage.getInstance().getCurrentCycle();
        // With no current cycle, or an empty one, nothing is sent.
        if (currentCycle != null && !currentCycle.isEmpty()) {
            ValueEvent avgPeriodLength = AnalyticsTracker.getInstance().getEventTracker().newValueEvent();
            avgPeriodLength.setName("period_length");
            // The value sent is the current cycle's menstruation length.
            avgPeriodLength.setValue(currentCycle.getMenstruationLength());
            avgPeriodLength.send();

            ValueEvent cycleEndDate = AnalyticsTracker.getInstance().getEventTracker().newValueEvent();
            cycleEndDate.setName("cycle_length");
            // The value sent is the current cycle's cycle length.
            cycleEndDate.setValue(currentCycle.getCycleLength());
            cycleEndDate.send();
        }
    }

}
