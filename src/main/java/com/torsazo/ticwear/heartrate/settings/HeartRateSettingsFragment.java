/*
 * Runs the heart-rate settings screen. On create, it seeds the preference store from
 * HealthSettings and the stored limit samples, builds the screen from XML, and decides which
 * warning rows apply based on the heart-rate sensor, background tracking, the two warning switches
 * and a device capability. Later switch changes reach onSharedPreferenceChanged, which copies them
 * back into HealthSettings and applies the row rules again. Taps on limit rows open a number
 * picker that writes the new limit to storage, to the preferences and to the row summary.
 * Lifecycle callbacks report page events to the log writer under one page name.
 */
package com.torsazo.ticwear.heartrate.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import health.util.SensorHelper;
import lib.common.health.settings.PreferenceDefaults;
import lib.common.wear.app.ui.BasePreferenceFragment;
import lib.health.app.permission.PermissionRequest;
import lib.wear.health.common.util.LimitDefaults;
import shared.common.wear.config.HealthSettings;
import support.core.analytics.event.ClickEvent;
import support.core.analytics.event.SwitchEvent;
import ui.widget.picker.dialog.NumberPickerDialogBuilder;

import com.torsazo.android.common.utils.AppVersion;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.HelpActivity;
import com.torsazo.ticwear.heartrate.StringResources;
import com.torsazo.ticwear.heartrate.XmlResources;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.heartrate.notification.WarningSettings;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.wear.info.DeviceInfo;

import java.util.ArrayList;

import ticwear.design.preference.Preference;
import ticwear.design.preference.PreferenceScreen;
import ticwear.design.preference.SwitchConfirmPreference;

public class HeartRateSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These rows are looked up once in onCreate, which calls methods on them at once, so a key
     * missing from the XML fails there; the change listener and the picker reuse them.
     */
    private Preference fitnessUpperLimitPreference;
    private SwitchConfirmPreference fitnessHrmWarningPreference;
    /**
     * Read once in onCreate; later tracking changes in the same session use this cached value.
     */
    private boolean hasHeartRateSensor;
    private Preference hrWarningPreference;
    private Preference restingLowerLimitPreference;
    private SwitchConfirmPreference restHrmWarningPreference;
    private Preference restingUpperLimitPreference;
    /**
     * The one permission checked and requested when background tracking is turned on.
     */
    private static final String[] PERMISSIONS = {"android.permission.BODY_SENSORS"};

    /**
     * The same page name goes with the create, resume, pause and end events sent to the log
     * writer.
     */
    private String getEventName() {
        return "setting";
    }

    // Fitness mode only offers an upper limit; its lower limit list stays empty.
    private ArrayList<String> buildLimitOptions(boolean isResting, boolean isUpper) {
        ArrayList<String> options = new ArrayList<>();
        if (isResting) {
            if (isUpper) {
                // Resting upper choices: 100, 110, 120, 130, 140 and 150.
                for (int i = 100; i <= 150; i += 10) {
                    options.add(String.valueOf(i));
                }
            } else {
                // Resting lower choices: 40, 45 and 50.
                for (int i = 40; i <= 50; i += 5) {
                    options.add(String.valueOf(i));
                }
            }
        } else if (isUpper) {
            // Fitness upper choices: every value from 100 to 220, which is 121 entries.
            for (int i = 100; i <= 220; i++) {
                options.add(String.valueOf(i));
            }
        }
        return options;
    }

    private void showLimitPicker(boolean isResting, boolean isUpper) {
        final boolean localIsResting = isResting;
        final boolean localIsUpper = isUpper;
        final ArrayList<String> options = buildLimitOptions(isResting, isUpper);
        final android.content.SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // The current value comes from the preference store, which onCreate seeded from storage;
        // the getInt defaults apply only when a key is absent.
        final int previous = localIsResting ? (localIsUpper ? prefs.getInt("resting_hr_upper_limit", 120) : prefs.getInt("resting_hr_lower_limit", 40)) : prefs.getInt("fitness_hrm_upper_limit", LimitDefaults.fitnessUpperLimit(requireActivity()));
        String[] items = (String[]) options.toArray(new String[0]);
        // A linear search finds the stored value among the options; if it is not one of them, the
        // picker opens at the first entry. Example: a stored resting upper limit of 125 matches
        // none of 100 to 150 in steps of 10, so index stays 0 and 100 is shown.
        int index = 0;
        int i = 0;
        while (true) {
            if (i >= options.size()) {
                break;
            } else if (previous != Integer.valueOf(options.get(i)).intValue()) {
                i++;
            } else {
                index = i;
                break;
            }
        }
        NumberPickerDialogBuilder dialog = new NumberPickerDialogBuilder(requireActivity());
        dialog.setMinValue(0);
        // Picker positions are list indexes from 0 to size minus one, shown through the string
        // items; the listener maps the chosen index back to a number.
        dialog.setMaxValue(options.size() - 1);
        dialog.setValue(index);
        dialog.setTitle(localIsUpper ? getString(HeartRateStringIds.upper_limit_title) : getString(HeartRateStringIds.lower_limit_title));
        dialog.setDisplayedValues(items);
        dialog.setOnValueSelectedListener((dialog1, which) -> {
            int selectedValue = Integer.valueOf((String) options.get(which));
            // Picking the value already stored writes nothing, so no duplicate sample is saved.
            if (previous != selectedValue) {
                if (localIsResting) {
                    if (localIsUpper) {
                        // Storage is written first because onCreate reads the limits back from it,
                        // so this sample is what the screen shows next time. The preference write
                        // that follows uses a key that the change listener ignores.
                        HealthCommonStorage.get().saveSample(DeviceInfo.getDeviceId(requireActivity()), System.currentTimeMillis(), System.currentTimeMillis(), String.valueOf(selectedValue), DataType.HeartRateWarningRestUpperLimit);
                        prefs.edit().putInt("resting_hr_upper_limit", selectedValue).apply();
                        restingUpperLimitPreference.b(getString(HeartRateStringIds.upper_limit_summary, Integer.valueOf(selectedValue), getString(HeartRateStringIds.heart_unit)));
                    } else {
                        HealthCommonStorage.get().saveSample(DeviceInfo.getDeviceId(requireActivity()), System.currentTimeMillis(), System.currentTimeMillis(), String.valueOf(selectedValue), DataType.HeartRateWarningRestLowerLimit);
                        prefs.edit().putInt("resting_hr_lower_limit", selectedValue).apply();
                        restingLowerLimitPreference.b(getString(HeartRateStringIds.lower_limit_summary, Integer.valueOf(selectedValue), getString(HeartRateStringIds.heart_unit)));
                    }
                } else if (localIsUpper) {
                    HealthCommonStorage.get().saveSample(DeviceInfo.getDeviceId(requireActivity()), System.currentTimeMillis(), System.currentTimeMillis(), String.valueOf(selectedValue), DataType.HeartRateWarningFitnessUpperLimit);
                    prefs.edit().putInt("fitness_hrm_upper_limit", selectedValue).apply();
                    fitnessUpperLimitPreference.b(getString(HeartRateStringIds.upper_limit_summary, Integer.valueOf(selectedValue), getString(HeartRateStringIds.heart_unit)));
                }
            }
            // The dialog closes whether or not the value changed.
            dialog1.dismiss();
        });
        dialog.create().show();
    }

    private void requestBodySensorPermission() {
        // The request is made only when the permission is missing; if it is already granted,
        // nothing happens here.
        if (!PermissionRequest.hasPermissions(requireContext(), PERMISSIONS)) {
            LogUtil.log("heart.SettingsFragment", "Has no permission, can't monitor in background, start request");
            PermissionRequest requester = PermissionRequest.with(requireActivity());
            requester.setRationale(HeartRateStringIds.permission_rationale_notify);
            requester.setSettingExplain(HeartRateStringIds.permission_setting_explain);
            requester.request(PERMISSIONS, permissions -> {
                // If any requested permission is not granted, false is passed to the
                // background_tracking switch through e.
                if (!PermissionRequest.isAllGranted(permissions)) {
                    ((SwitchConfirmPreference) findPreference("background_tracking")).e(false);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HeartRateLogTracker.get().getLogWriter().onPagePause(getEventName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this, preference writes no longer call
        // onSharedPreferenceChanged, so they no longer update HealthSettings.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        HeartRateLogTracker.get().getLogWriter().onPageResume(getEventName());
    }

    @Override
    public void onStop() {
        super.onStop();
        HeartRateLogTracker.get().getLogWriter().onPageEnd(getEventName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference versionNamePref = getPreferenceScreen().c("version");
        if (versionNamePref != null) {
            // An empty argument fills the version string's placeholder; the version name itself is
            // passed to a.
            versionNamePref.b(getString(HeartRateStringIds.settings_version, ""));
            versionNamePref.a(AppVersion.getVersionName());
        }
        getPreferenceScreen().h(findPreference("hr_warning"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeartRateLogTracker.get().getLogWriter().onPageCreate(getEventName());
        getPreferenceManager().a("settings");
        // Sensor presence is checked once here and kept for the fragment's life.
        this.hasHeartRateSensor = SensorHelper.hasHeartRateFeature(requireContext());
        android.content.SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        boolean enable24HMonitor = HealthSettings.get(requireContext()).isBackgroundTrackingEnabled();
        boolean fitnessWarningEnable = HealthSettings.get(requireContext()).isFitnessWarningEnabled();
        boolean restingWarningEnable = HealthSettings.get(requireContext()).isRestingWarningEnabled();
        long currentTimeMillis = System.currentTimeMillis();
        // Limits are read from storage over the span from 0 to now, not from the preference store,
        // so a value picked earlier comes back through its saved sample.
        int savedRestingUpperLimit = HealthCommonStorage.get().getRestUpperLimit(0L, currentTimeMillis);
        int savedRestingLowerLimit = HealthCommonStorage.get().getRestLowerLimit(0L, currentTimeMillis);
        int savedFitnessUpperLimit = HealthCommonStorage.get().getFitnessUpperLimit(0L, currentTimeMillis);
        LogUtil.log("heart.SettingsFragment", "Init %s settings to %s", "background_tracking", Boolean.valueOf(enable24HMonitor));
        // Seeding happens before the listener is registered at the end of onCreate, so these
        // writes do not reach onSharedPreferenceChanged and are not copied back into
        // HealthSettings.
        prefs.edit().putBoolean("background_tracking", enable24HMonitor).putInt("resting_hr_upper_limit", savedRestingUpperLimit).putInt("resting_hr_lower_limit", savedRestingLowerLimit).putInt("fitness_hrm_upper_limit", savedFitnessUpperLimit).putBoolean("fitness_hrm_warning", fitnessWarningEnable).putBoolean("rest_hrm_warning", restingWarningEnable).apply();
        addPreferencesFromResource(XmlResources.heart_preference_settings);
        setupCategoryPreference("data_hrm", "background_tracking");
        setupCategoryPreference("data_hrm", "hr_warning");
        this.restHrmWarningPreference = (SwitchConfirmPreference) findPreference("rest_hrm_warning");
        this.fitnessHrmWarningPreference = (SwitchConfirmPreference) findPreference("fitness_hrm_warning");
        this.restHrmWarningPreference.g(false);
        this.restHrmWarningPreference.h(true);
        this.restHrmWarningPreference.d(getString(HeartRateStringIds.hr_warning_power_reminder));
        SwitchConfirmPreference trackingPref = (SwitchConfirmPreference) findPreference("background_tracking");
        trackingPref.d(getString(HeartRateStringIds.hr_24_disable_msg));
        this.fitnessHrmWarningPreference.g(false);
        this.fitnessHrmWarningPreference.h(true);
        this.fitnessHrmWarningPreference.d(getString(HeartRateStringIds.hr_warning_power_reminder));
        this.restingUpperLimitPreference = findPreference("resting_hr_upper_limit");
        this.restingLowerLimitPreference = findPreference("resting_hr_lower_limit");
        this.fitnessUpperLimitPreference = findPreference("fitness_hrm_upper_limit");
        // Summaries show the seeded values with the heart-rate unit, in the same format the picker
        // writes later.
        this.restingUpperLimitPreference.b(getString(HeartRateStringIds.upper_limit_summary, Integer.valueOf(savedRestingUpperLimit), getString(HeartRateStringIds.heart_unit)));
        this.restingLowerLimitPreference.b(getString(HeartRateStringIds.lower_limit_summary, Integer.valueOf(savedRestingLowerLimit), getString(HeartRateStringIds.heart_unit)));
        this.fitnessUpperLimitPreference.b(getString(HeartRateStringIds.upper_limit_summary, Integer.valueOf(savedFitnessUpperLimit), getString(HeartRateStringIds.heart_unit)));
        // Row rules with a sensor: tracking off sends the resting switch and both resting limits
        // to h; tracking on with the resting warning off sends only the two limits; the fitness
        // warning off sends the fitness limit. Without a sensor, all five warning rows go to h.
        if (this.hasHeartRateSensor) {
            if (!enable24HMonitor) {
                getPreferenceScreen().h(this.restHrmWarningPreference);
                getPreferenceScreen().h(this.restingUpperLimitPreference);
                getPreferenceScreen().h(this.restingLowerLimitPreference);
            } else if (!restingWarningEnable) {
                getPreferenceScreen().h(this.restingUpperLimitPreference);
                getPreferenceScreen().h(this.restingLowerLimitPreference);
            }
            if (!fitnessWarningEnable) {
                getPreferenceScreen().h(this.fitnessUpperLimitPreference);
            }
            // The fitness rows also go to h when the device's capabilities lack this string,
            // whatever the tracking state.
            if (!DeviceInfo.get(requireActivity()).getCapabilities().contains(getString(HeartRateStringIds.capability_fitness_hr_warning))) {
                getPreferenceScreen().h(this.fitnessHrmWarningPreference);
                getPreferenceScreen().h(this.fitnessUpperLimitPreference);
            }
        } else {
            getPreferenceScreen().h(this.restHrmWarningPreference);
            getPreferenceScreen().h(this.restingUpperLimitPreference);
            getPreferenceScreen().h(this.restingLowerLimitPreference);
            getPreferenceScreen().h(this.fitnessHrmWarningPreference);
            getPreferenceScreen().h(this.fitnessUpperLimitPreference);
        }
        // Registered last, so the seeding above does not trigger it; onDestroy removes it.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(android.content.SharedPreferences prefs, String key) {
        // Keys are first mapped to a case number and then handled in a second switch; any other
        // key, such as the three limit keys the picker writes, falls to default and does nothing.
        int c;
        switch (key) {
            case "background_tracking":
                c = 0;
                break;
            case "rest_hrm_warning":
                c = 1;
                break;
            case "fitness_hrm_warning":
                c = 2;
                break;
            case "hr_warning_list":
                c = 3;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                // The default applies only when the key is missing. The value is logged, sent as a
                // 24hmonitor switch event with "1" or "0", and then copied into HealthSettings.
                boolean changed = prefs.getBoolean(key, PreferenceDefaults.getBackgroundTrackingDefault(PreferenceDefaults.getHrWarningDefault()));
                LogUtil.log("heart.SettingsFragment", "Settings %s changed to %s", key, Boolean.valueOf(changed));
                SwitchEvent logSession = HeartRateLogTracker.get().getLogSession().newSwitchEvent();
                logSession.setName("24hmonitor");
                logSession.setValue(changed ? "1" : "0");
                logSession.send();
                HealthSettings.get(requireContext()).setBackgroundTrackingEnabled(changed);
                // Turning tracking off sends the resting switch and both resting limits to h, the
                // same rows onCreate handles when tracking is off.
                if (!changed) {
                    getPreferenceScreen().h(this.restHrmWarningPreference);
                    getPreferenceScreen().h(this.restingUpperLimitPreference);
                    getPreferenceScreen().h(this.restingLowerLimitPreference);
                    return;
                } else {
                    // Turning tracking on asks for the body sensor permission first; the rows
                    // below are handled right after that call, apart from its callback, and only
                    // with a sensor.
                    requestBodySensorPermission();
                    if (this.hasHeartRateSensor) {
                        getPreferenceScreen().f(this.restHrmWarningPreference);
                        // The resting limits follow only when the resting warning switch is stored
                        // as on, the same rule as in onCreate; a missing key counts as off.
                        boolean enableMoved = prefs.getBoolean("rest_hrm_warning", false);
                        if (enableMoved) {
                            getPreferenceScreen().f(this.restingUpperLimitPreference);
                            getPreferenceScreen().f(this.restingLowerLimitPreference);
                        }
                    }
                    return;
                }
            case 1:
                // The resting and fitness switches are copied into HealthSettings, and their limit
                // rows go to f when on and to h when off; a missing key reads as off.
                boolean change = prefs.getBoolean(key, false);
                HealthSettings.get(requireContext()).setRestingWarningEnabled(change);
                if (!change) {
                    getPreferenceScreen().h(this.restingUpperLimitPreference);
                    getPreferenceScreen().h(this.restingLowerLimitPreference);
                    return;
                } else {
                    getPreferenceScreen().f(this.restingUpperLimitPreference);
                    getPreferenceScreen().f(this.restingLowerLimitPreference);
                    return;
                }
            case 2:
                boolean change2 = prefs.getBoolean(key, false);
                HealthSettings.get(requireContext()).setFitnessWarningEnabled(change2);
                if (!change2) {
                    getPreferenceScreen().h(this.fitnessUpperLimitPreference);
                    return;
                } else {
                    getPreferenceScreen().f(this.fitnessUpperLimitPreference);
                    return;
                }
            // Acts only when hrWarningPreference is non-null; otherwise the change is ignored
            // here.
            case 3:
                if (this.hrWarningPreference != null) {
                    showHrWarningMessage();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void showHrWarningMessage() {
        // Formats the warning message with the limit from WarningSettings, which parses the stored
        // hr_warning_list text; hrWarningPreference must be non-null before this is called.
        this.hrWarningPreference.a(getResources().getString(HeartRateStringIds.hr_warning_msg, Integer.valueOf(WarningSettings.getWarningLimit(requireContext()))));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        int c;
        // Rows are matched by the string from h(); an unknown row skips the second switch and only
        // reaches the base class.
        switch (preference.h()) {
            case "hr_about":
                c = 0;
                break;
            case "hr_suggestion":
                c = 1;
                break;
            case "resting_hr_upper_limit":
                c = 2;
                break;
            case "resting_hr_lower_limit":
                c = 3;
                break;
            case "fitness_hrm_upper_limit":
                c = 4;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                // The about row only records a help click event; it opens nothing here.
                ClickEvent logSession = HeartRateLogTracker.get().getLogSession().newClickEvent();
                logSession.setPage("setting");
                logSession.setElement("help");
                logSession.send();
                break;
            case 1:
                // The suggestion row opens the help screen with the suggestion text and title.
                HelpActivity.launchWithResources(requireActivity(), StringResources.heart_suggest, HeartRateStringIds.hr_suggestion);
                break;
            case 2:
                // Cases 2 to 4 open the picker for resting upper, resting lower and fitness upper;
                // the fitness lower combination, whose option list would be empty, is never
                // requested.
                showLimitPicker(true, true);
                break;
            case 3:
                showLimitPicker(true, false);
                break;
            case 4:
                showLimitPicker(false, true);
                break;
        }
        // Every case returns the base class's result, so opening a picker or the help screen does
        // not change what is returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
