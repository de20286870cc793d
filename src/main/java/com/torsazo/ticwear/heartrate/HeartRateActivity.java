/*
 * Hosts two pages in a ViewPager, HeartFragment first and HeartRateSettingsFragment second, and
 * decides through checkPolicy whether monitoring may start. onCreate sets the theme and builds the
 * pager. Outside retail mode it asks for privacy consent. It then routes the launching intent to a
 * page and asks HealthDataManager for heart rate, motion, step and warning data, ending with one
 * commit. checkPolicy runs its checks in a fixed order and shares the permissionPending flag with
 * the permission dialog's callback. In retail mode the activity finishes whenever it pauses.
 */
package com.torsazo.ticwear.heartrate;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.torsazo.android.common.battery.BatteryInfo;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.heartrate.mvpview.MonitorPolicy;
import com.torsazo.ticwear.heartrate.settings.HeartRateSettingsFragment;
import com.torsazo.ticwear.heartrate.ui.main.HeartFragment;
import com.torsazo.ticwear.period.PeriodStyleIds;
import com.torsazo.wear.info.PrivacySettings;
import com.torsazo.wear.util.RetailModeUtils;
import com.torsazo.wear.util.WearActivityHelper;
import com.torsazo.wearable.view.IndicatorView;

import lib.common.health.core.data.HealthDataManager;
import health.util.DayUtils;
import health.util.SensorHelper;
import lib.health.app.permission.PermissionRequest;
import support.core.analytics.event.ClickEvent;
import lib.common.ui.privacy.PrivacyRequester;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Main ui of heart rate.
 */
public class HeartRateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, MonitorPolicy {

    /**
     * Handed to PrivacyRequester in onCreate. checkPolicy tests the same key with its own literal,
     * so a rename must change both places.
     */
    private static final String[] privacyKeys = new String[] {
            "data_hrm"
    };

    private ViewPager pager;
    private IndicatorView indicator;
    /**
     * Links checkPolicy to the permission dialog's callback across calls.
     */
    private boolean permissionPending = false;

    /**
     * Static, so all instances share it. onCreate overwrites it and checkPolicy reads it.
     */
    public static boolean retailMode = false;

    private static final String[] sensorPermissions;

    static {
        sensorPermissions = new String[] {Manifest.permission.BODY_SENSORS};
    }

    private static class HeartPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * Built once per adapter, so getItem returns the same two instances. Indexes 0 and 1 are
         * the pages handleIntent selects.
         */
        private final Fragment[] fragments = new Fragment[] {
                new HeartFragment(),
                new HeartRateSettingsFragment(),
        };

        private HeartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Returns false at the first check that fails. Retail mode and a pending permission fail
     * silently, privacy, sensor and charging failures show a toast, and a missing permission opens
     * the request dialog.
     */
    @Override
    public boolean checkPolicy() {
        if (retailMode) {
            return false;
        }

        if (permissionPending) {
            permissionPending = false;
            return false;
        }

        if (!PrivacySettings.getInstance(this.getApplicationContext()).isEnabled("data_hrm")) {
            LogUtil.debug("heart.ui.main", "Has no HRM privacy, can't monitoring");
            // A duration of 0 equals Toast.LENGTH_SHORT, the length the other toasts here use.
            Toast.makeText(this, HeartRateStringIds.privacy_deny_tip, 0).show();
            return false;
        }

        if (!SensorHelper.hasHeartRateFeature(this)) {
            LogUtil.debug("heart.ui.main", "No have Heart Rate sensor");
            Toast.makeText(this, HeartRateStringIds.no_hr_sensor, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!PermissionRequest.hasPermissions(this, sensorPermissions)) {
            LogUtil.debug("heart.ui.main", "Has no permission, can't monitoring");

            // Set before the dialog opens, so the next checkPolicy call returns false and clears
            // the flag instead of opening a second dialog. The callback keeps it true only when
            // PermissionRequest.isResolved reports the result unresolved.
            permissionPending = true;

            PermissionRequest dialog = PermissionRequest.with(this);
            dialog.setRationale(HeartRateStringIds.permission_rationale_notify);
            dialog.setSettingExplain(HeartRateStringIds.permission_setting_explain);
            dialog.request(sensorPermissions,
                    permissions -> permissionPending = !PermissionRequest.isResolved(permissions));
            return false;
        }
        if (isCharging()) {
            LogUtil.debug("heart.ui.main", "Is charging, can't monitoring");
            Toast.makeText(this, HeartRateStringIds.heart_rate_test_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before initViews, so the layout inflated there uses this
        // theme.
        setTheme(PeriodStyleIds.Theme_Ticwear_Launcher);
        super.onCreate(savedInstanceState);

        retailMode = RetailModeUtils.isRetailMode(this);
        // Must precede handleIntent, which calls pager.setCurrentItem and would fail while pager
        // is null.
        initViews();

        if (!retailMode) {
            PrivacyRequester.request(this, privacyKeys, new String[] {
                    getString(HeartRateStringIds.privacy_description)
            });
            WearActivityHelper.setup(this);
        }

        permissionPending = false;
        handleIntent(getIntent());

        // For example, at 15:00 today is this midnight. Heart rate and warnings then cover from 30
        // days before midnight up to now, motion covers 7 days, and delta steps cover only the
        // time since midnight.
        long to = System.currentTimeMillis();
        Calendar calendar = DayUtils.startOfDay(to);
        long today = calendar.getTimeInMillis();
        long weekAgoTimeStamp = today - TimeUnit.DAYS.toMillis(7);
        long monthAgoTimeStamp = today - TimeUnit.DAYS.toMillis(30);

        HealthDataManager.getInstance().request(Long.valueOf(monthAgoTimeStamp), Long.valueOf(to), DataType.HeartRate);
        HealthDataManager dataManager = HealthDataManager.getInstance();
        Long from = Long.valueOf(weekAgoTimeStamp);
        DataType dataType = DataType.Motion;
        dataManager.request(from, Long.valueOf(to), dataType);
        HealthDataManager.getInstance().request(Long.valueOf(today), Long.valueOf(to), DataType.DeltaStep);

        HealthDataManager.getInstance().request(Long.valueOf(monthAgoTimeStamp), Long.valueOf(to), DataType.HeartRateWarning);
        // The three limit types are requested from time 0, which takes their whole history.
        HealthDataManager.getInstance().request(Long.valueOf(0), Long.valueOf(to),
                DataType.HeartRateWarningFitnessUpperLimit);
        HealthDataManager.getInstance().request(Long.valueOf(0), Long.valueOf(to),
                DataType.HeartRateWarningRestUpperLimit);
        HealthDataManager.getInstance().request(Long.valueOf(0), Long.valueOf(to),
                DataType.HeartRateWarningRestLowerLimit);
        HealthDataManager.getInstance().commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager.removeOnPageChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Page 0 is chosen only when both action and MIME type match. The settings action chooses
        // page 1, and any other intent leaves the page unchanged.
        if ("vnd.google.fitness.VIEW".equals(intent.getAction()) &&
                "vnd.google.fitness.data_type/com.google.heart_rate.bpm".equals(intent.getType())) {
            pager.setCurrentItem(0);
        } else if ("com.torsazo.heart.SETTINGS".equals(intent.getAction())) {
            pager.setCurrentItem(1);
        }

        // launched from the heart rate tile
        if (intent.getIntExtra("launch_from", 1) == 2) {
            // A missing launch_from extra reads as 1, so only an explicit 2 sends this click
            // event.
            ClickEvent builder = HeartRateLogTracker.get().getLogSession().newClickEvent();
            builder.setPage("heartrate_tile");
            builder.setElement("wholepage");
            builder.send();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, 8 is View.GONE and 0 is View.VISIBLE, so the
        // indicator shows only while a page is dragged or settling.
        if (state == 0) {
            this.indicator.setVisibility(8);
        } else {
            this.indicator.setVisibility(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The count 2 is fixed here and must match the length of HeartPagerAdapter's array.
        indicator.update(2, position);
    }

    private void initViews() {
        setContentView(LayoutResources.heart_act_main);
        pager = (ViewPager) findViewById(IdRes.pager);
        this.indicator = (IndicatorView) findViewById(IdRes.indicator);
        HeartPagerAdapter adapter = new HeartPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(adapter);
        this.indicator.update(2, 0);
        this.indicator.setVisibility(8);

        // setPageMargin takes pixels, so this 20 px gap does not scale with screen density.
        pager.setPageMargin(20);
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Asks RetailModeUtils again rather than reading the static field.
        if (RetailModeUtils.isRetailMode(this)) {
            LogUtil.info("heart.ui.main", "finish in retail mode");
            finish();
        }
    }

    private boolean isCharging() {
        // Any nonzero plugState counts as charging, which makes checkPolicy refuse to start
        // monitoring.
        return BatteryInfo.from(this).plugState != 0;
    }
}
