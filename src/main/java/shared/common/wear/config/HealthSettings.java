package shared.common.wear.config;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.health.settings.PreferenceDefaults;
import lib.core.wear.settings.AppSettings;

/**
 * The wearer's heart-rate switches. 24-hour (background) tracking is the app-control switch
 * "background_hrm", which the phone can set too and the heart-rate tile watches; the resting and
 * exercise warning switches are kept in the preferences file "health_settings".
 */
public class HealthSettings {
    private static final String BACKGROUND_HRM = "background_hrm";

    private final AppSettings appSettings;
    private final SharedPreferences prefs;

    private HealthSettings(Context context) {
        appSettings = AppSettings.getInstance(context);
        prefs = context.getApplicationContext()
                .getSharedPreferences("health_settings", Context.MODE_PRIVATE);
    }

    public static HealthSettings get(Context context) {
        return new HealthSettings(context);
    }

    public boolean isBackgroundTrackingEnabled() {
        return appSettings.isEnabled(BACKGROUND_HRM, PreferenceDefaults
                .getBackgroundTrackingDefault(PreferenceDefaults.getHrWarningDefault()));
    }

    public void setBackgroundTrackingEnabled(boolean enabled) {
        appSettings.setEnabled(BACKGROUND_HRM, enabled);
    }

    /** Workouts the wearer starts are detected and recorded by the fitness app (app-control switch). */
    public boolean isFitnessAutoStartEnabled() {
        return appSettings.isEnabled("fitness_auto_start", true);
    }

    /** Sleep is detected and handed to the sleep app (app-control switch). */
    public boolean isSleepDetectionEnabled() {
        return appSettings.isEnabled("sleep_detection", true);
    }

    public boolean isRestingWarningEnabled() {
        return prefs.getBoolean("rest_hrm_warning", PreferenceDefaults.getHrWarningDefault());
    }

    public void setRestingWarningEnabled(boolean enabled) {
        prefs.edit().putBoolean("rest_hrm_warning", enabled).apply();
    }

    public boolean isFitnessWarningEnabled() {
        return prefs.getBoolean("fitness_hrm_warning", PreferenceDefaults.getHrWarningDefault());
    }

    public void setFitnessWarningEnabled(boolean enabled) {
        prefs.edit().putBoolean("fitness_hrm_warning", enabled).apply();
    }
}
