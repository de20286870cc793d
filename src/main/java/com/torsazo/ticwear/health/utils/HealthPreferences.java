/*
 * A process-wide store for health reminder and goal settings. Flags and quiet hours live in the
 * private "healthy" SharedPreferences. Step, active and exercise goals go through
 * HealthPushManager, and the step switch and sync switch through StepSettings. The class serves
 * both the KeyValueStore accessors and the NotifySettings queries, and each getter falls back to a
 * fixed default when nothing is stored. Changes that affect step data call update on
 * StepProvider's content URI so the provider is told to refresh.
 */
package com.torsazo.ticwear.health.utils;

import android.content.Context;

import base.core.common.data.prefs.KeyValueStore;
import base.core.step.data.StepProvider;
import base.core.step.data.StepSettings;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.bg.notify.NotifySettings;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.wear.info.PrivacySettings;

import java.util.concurrent.TimeUnit;

public class HealthPreferences implements KeyValueStore, NotifySettings {
    private static HealthPreferences instance;
    private Context context;

    private HealthPreferences(Context context) {
        this.context = context;
    }

    /**
     * A synchronized lazy singleton: the first caller's application context is kept, never an
     * activity, and later contexts are ignored.
     */
    public static synchronized HealthPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new HealthPreferences(context.getApplicationContext());
        }
        return instance;
    }


    public boolean getBoolean2(String key, boolean def) {
        return context.getSharedPreferences("healthy", Context.MODE_PRIVATE).getBoolean(
                key, def);
    }

    public void putBoolean2(String key, boolean b) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new value.
        context.getSharedPreferences("healthy", Context.MODE_PRIVATE).edit().putBoolean(
                key, b).apply();
    }

    @Override
    public int getInt2(String key, int def) {
        return context.getSharedPreferences("healthy", Context.MODE_PRIVATE).getInt(key, def);
    }

    @Override
    public void putInt2(String key, int b) {
        context.getSharedPreferences("healthy", Context.MODE_PRIVATE).edit().putInt(key, b).apply();
    }

    @Override
    public long getLong2(String key, long def) {
        return context.getSharedPreferences("healthy", Context.MODE_PRIVATE).getLong(key, def);
    }

    @Override
    public void putLong2(String key, long b) {
        context.getSharedPreferences("healthy", Context.MODE_PRIVATE).edit().putLong(key, b).apply();
    }

    @Override
    public float getFloat2(String key, float def) {
        return context.getSharedPreferences("healthy", Context.MODE_PRIVATE).getFloat(key, def);
    }

    @Override
    public void putFloat2(String key, float b) {
        context.getSharedPreferences("healthy", Context.MODE_PRIVATE).edit().putFloat(key, b).apply();
    }

    /**
     * Read back by getActiveHours, which defaults to 22 and 8 when these keys are unset.
     */
    public void setNotDisturbHours(int start, int end) {
        putInt2("health_not_disturb_start", start);
        putInt2("health_not_disturb_end", end);
    }

    public void setExerciseGoalMinutes(int minutes) {
        HealthPushManager manager = HealthPushManager.getInstance();
        // The exercise goal is stored in seconds: 30 minutes becomes 1800. getExerciseGoal
        // converts it back.
        manager.setGoal(DataType.GoalTodayExercise, (int) TimeUnit.MINUTES.toSeconds(minutes));
    }

    public void setSitLongAlert(boolean active) {
        putBoolean2("alert_sit_long", active);
    }

    public void setStepAlertWhen80(boolean active) {
        putBoolean2("alert_step_enable_when_80", active);
    }

    @Override
    public boolean isActiveNotifyEnabled() {
        return getBoolean2("alert_sit_long", true);
    }

    @Override
    public boolean isActiveEnabled() {
        return PrivacySettings.getInstance(context).isEnabled("data_step");
    }

    @Override
    public boolean isSilenced() {
        // Shares its key with setActiveRemindSent, so marking the reminder as sent makes this
        // return true.
        return getBoolean2("timer_notification_checked", false);
    }

    @Override
    public void setActiveRemindSent(boolean done) {
        putBoolean2("timer_notification_checked", done);
    }

    @Override
    public int getActiveGoal() {
        HealthPushManager manager = HealthPushManager.getInstance();
        int stepGoal = manager.getGoal(DataType.GoalTodayActive);
        // A goal of zero or less counts as unset and gives 10.
        return stepGoal > 0 ? stepGoal : 10;
    }

    @Override
    public int[] getActiveHours() {
        // Returns {start, end}. The defaults span midnight, from 22 to 8.
        int begin = getInt2("health_not_disturb_start", 22);
        int end = getInt2("health_not_disturb_end", 8);
        return new int[] {begin, end};
    }

    @Override
    public boolean isExerciseEnabled() {
        return getBoolean2("alert_health_time_done", true);
    }

    public void setHealthTimeDone(boolean done) {
        putBoolean2("alert_health_time_done", done);
    }

    public void setDoneNotifyFlag(long flag, boolean active) {
        long settingFlag = getLong2("health_done_notify_flag", 0);
        // Sets or clears only the given bits. With 0b101 stored, activating 0b010 stores 0b111,
        // and deactivating 0b100 stores 0b001.
        settingFlag = active ? settingFlag | flag : settingFlag & ~flag;
        putLong2("health_done_notify_flag", settingFlag);
    }

    @Override
    public boolean isStepEnabled() {
        return StepSettings.getInstance(context).isStepEnabled();
    }

    @Override
    public int getStepGoal() {
        HealthPushManager manager = HealthPushManager.getInstance();
        int stepGoal = manager.getGoal(DataType.GoalTodayStep);
        // A goal of zero or less counts as unset and gives 10000.
        return stepGoal > 0 ? stepGoal : 10000;
    }

    @Override
    public int getExerciseGoal() {
        HealthPushManager manager = HealthPushManager.getInstance();
        int exerciseGoalSeconds = manager.getGoal(DataType.GoalTodayExercise);
        // Seconds are truncated to whole minutes: 1830 gives 30. Zero or less gives the default of
        // 30.
        return exerciseGoalSeconds > 0 ? (int) TimeUnit.SECONDS.toMinutes(exerciseGoalSeconds) : 30;
    }

    @Override
    public boolean isGoalEnabled() {
        return getBoolean2("alert_step_enable_when_80", true);
    }

    @Override
    public boolean isNotificationDisabled() {
        return getBoolean2("active_notification_disabled_today", false);
    }

    /**
     * Stores the sync switch, clears the cached step state and notifies the step provider.
     *
     * @param enabled sync or not
     */
    public void setSyncEnabled(boolean enabled) {
        StepSettings.getInstance(context).setSyncEnabled(enabled);
        // The order matters: the switch is stored first, then the cached last-step values are
        // cleared, then the provider is notified, so it sees both changes.
        resetTodayData();
        context.getContentResolver().update(StepProvider.CONTENT_URI, null, null, null);
    }

    public void resetTodayData() {
        // Clears the last step count, motion type (set to Unknown), distance and timestamp, which
        // are kept in the same preferences file.
        putInt2("last_step", 0);
        putInt2("last_motion_type", MotionType.Unknown.typeCode);
        putFloat2("last_freq_distance", 0f);
        putLong2("last_step_time", 0L);
    }

    public void setActiveNotificationDisabled(boolean enabled) {
        putBoolean2("active_notification_disabled_today", enabled);
    }

    public void setStepGoal(int goal) {
        HealthPushManager manager = HealthPushManager.getInstance();
        manager.setGoal(DataType.GoalTodayStep, goal);
        // A step goal change notifies the step provider; setActiveGoal below does not.
        context.getContentResolver().update(StepProvider.CONTENT_URI, null, null, null);
    }

    public void setActiveGoal(int goal) {
        HealthPushManager manager = HealthPushManager.getInstance();
        manager.setGoal(DataType.GoalTodayActive, goal);
    }

    @Override
    public boolean isNotified(long flag) {
        long settingFlag = getLong2("health_done_notify_flag", 0);
        // True when flag shares any set bit with the stored mask: with 0b101 stored, flag 0b100
        // gives true and flag 0b010 gives false.
        return (flag & settingFlag) > 0;
    }

}
