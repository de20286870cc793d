/*
 * Runs the health app's settings screen on a watch. onCreate looks up every row by key, drops rows
 * the device, model or feature flags exclude, then calls updatePreferences to set switch states
 * and summaries, subscribes to today's goal and checks for an app update. Row taps reach
 * onPreferenceTreeClick, which opens a picker per key; each picker's callback writes the choice to
 * HealthPreferences, AccountInfo or UnitInfo, and the profile pickers then call refreshProfile.
 * Switch changes reach a(Preference, Object), which reports the key to HealthSettingsReporter and
 * passes the new on/off state to onSettingChanged, which stores it and starts or stops background
 * work. An account ContentObserver shows or hides the profile rows as the login state changes, and
 * onDestroy releases the subscription, the avatar load and that observer.
 */
package com.torsazo.ticwear.health.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torsazo.android.common.utils.AppVersion;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.view.MultiClickListener;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.ticwear.health.HealthApplication;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.bg.TimerTaskService;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.ui.view.AvatarTransform;
import com.torsazo.ticwear.health.ui.view.NumberPickerDialog;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.ticwear.health.utils.InfoUtils;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.info.UnitInfo;
import com.torsazo.wear.util.AccountUtils;
import com.torsazo.wear.util.AppUpdateUtils;
import com.torsazo.wear.util.DeviceUtils;
import com.torsazo.wear.util.WearUtils;
import com.torsazo.wear.util.UnitUtils;

import ui.widget.picker.dialog.NumberPickerDialogBuilder;

import wear.widget.picker.DateTimePickerDialog;

import widgets.design.dialog.DesignDialog;

import lib.base.device.feature.FeatureSupport;
import lib.base.device.model.check.ModelCheck;
import lib.core.wear.settings.AppSettings;
import lib.wear.health.common.subscription.CompositeSubscription;

import health.lifecycle.Subscribers;

import data.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ticwear.design.preference.Preference;
import ticwear.design.preference.PreferenceScreen;
import ticwear.design.preference.SwitchConfirmPreference;
import ticwear.design.preference.SwitchPreference;

/**
 * Implements Preference.c_2 through a(Preference, Object) near the end of the class;
 * updatePreferences passes this fragment to each switch row it wires up.
 */
public class SettingsFragment extends SwipeDismissFragment implements Preference.c_2 {

    private static final String TAG = "health.settings";

    /**
     * Serves both as the path in the account content URI watched by accountObserver and as the key
     * of the account preference screen; KEY_ACCOUNT holds the same string, so a tap on that screen
     * row hits the KEY_ACCOUNT case.
     */
    private static final String PATH_ACCOUNT = "account";
    private static final String PATH_DATA_STEP = "data_step";
    private static final String KEY_WWID = "wwid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_HEADER = "account_header";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BORN = "born";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_PEDOMETER = "pedometer";
    private static final String KEY_AUTO_DETECT_EXERCISE = "auto_detect_exercise";
    private static final String KEY_AUTO_DETECT_EXERCISE_ABOUT = "auto_detect_exercise_about";
    private static final String KEY_STEP_GOAL = "step_goal";
    private static final String KEY_EXERCISE_TIME_GOAL = "exercise_time_goal";
    private static final String KEY_ACTIVE_HOUR_GOAL = "active_hour_goal";
    private static final String KEY_DO_NOT_DISTURB_RANGE = "do_not_disturb_range";
    private static final String KEY_SIT_NOTIFY = "sit_notify";
    private static final String KEY_GOAL_DONE = "goal_done";
    private static final String KEY_STEP_REMIND = "step_remind";
    private static final String KEY_TIC_CYCLE = "tic_cycle";
    private static final String KEY_TIC_CYCLE_DESC = "tic_cycle_desc";
    private static final String KEY_UNIT_SETTINGS = "unit_settings";
    private static final String KEY_VERSION = "settings_version";
    private static final String KEY_VERSION_CHECK = "version_check";
    private static final String KEY_DEV_MODE_SETTING = "settings_dev_mode";
    /**
     * Values handed to UnitInfo.setUnit; showUnitDialog lists them in the same order as its
     * displayed names, imperial first.
     */
    private static final String INFO_IMPERIAL = "imperial";
    private static final String INFO_METRIC = "metric";

    private Preference accountPref;
    private Preference accountHeaderPref;
    private Preference genderPref;
    private Preference bornPref;
    private Preference heightPref;
    private Preference weightPref;

    private SwitchConfirmPreference pedometerPref;
    private SwitchConfirmPreference autoDetectPref;
    private Preference autoDetectAboutPref;
    private Preference stepGoalPref;
    private Preference activeHourPref;
    private Preference exerciseTimePref;
    private Preference unitPref;
    private Preference doNotDisturbPref;
    private SwitchConfirmPreference sitNotifyPref;
    private SwitchConfirmPreference goalDonePref;
    private SwitchPreference ticCyclePref;
    private Preference ticCycleDescPref;

    private Preference developerPref;
    private Preference versionCheckPref;

    /**
     * Fixed to Locale.US so the stored birthday always uses ASCII digits, e.g. 7 March 1990
     * becomes "1990.03.07", whatever the watch language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    /**
     * onMultiClick only runs enableDevMode and ignores its view; the version row feeds this
     * listener with onClick(null), so the view must stay unused.
     */
    private final MultiClickListener devModeTapListener = new MultiClickListener(5) {
        @Override
        public void onMultiClick(View v) {
            enableDevMode();
        }
    };
    /**
     * Holds the today-goal subscription made in onCreate; onDestroy clears it so
     * refreshGoalSummaries cannot run on a destroyed fragment.
     */
    protected final CompositeSubscription disposables = new CompositeSubscription();
    /**
     * Built on a main-looper Handler so onChange runs on the UI thread, where the preference rows
     * can be touched. It is registered only when accounts are supported, and it passes the current
     * login state to setAccountVisible.
     */
    private ContentObserver accountObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            setAccountVisible(AccountInfo.getInstance(getContext()).isLoggedIn());
        }
    };
    /**
     * Kept in a field so that onDestroy can hand the same target to Glide.clear. When the load
     * finishes, the drawable goes to the account header row.
     */
    private SimpleTarget<GlideDrawable> avatarTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            accountHeaderPref.a(resource);
        }
    };
    private SwitchConfirmPreference stepRemindPref;

    /**
     * Offers fixed active-hour goals of 6 to 16 in steps of 2. The picker works on indices into
     * actHours: a stored goal of 12 selects index 3. Any stored value not in the list falls back
     * to index 2, which is "10".
     */
    private void showActiveHourDialog() {
        Context context = getContext();
        final HealthPreferences preferences = HealthPreferences.getInstance(context);
        int preActHour = preferences.getActiveGoal();
        final String[] actHours = new String[]{"6", "8", "10", "12", "14", "16"};
        int defaultIndex = 2;
        for (int i = 0; i < actHours.length; i++) {
            if (actHours[i].equals(String.valueOf(preActHour))) {
                defaultIndex = i;
                break;
            }
        }
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(context);
        // Always 0; this min/max pair limits the picker to the valid indices of actHours, which is
        // the same shape every picker in this class uses.
        builder.setMinValue(actHours.length - actHours.length);
        builder.setMaxValue(actHours.length - 1);
        builder.setValue(defaultIndex);
        builder.setTitle(getString(R.string.label_active_hour_goal));
        builder.setDisplayedValues(actHours);
        builder.setUnit(getString(R.string.unit_hour_hour));
        // Maps the picked index back to hours, e.g. index 4 gives "14" and stores 14. This
        // callback does not update activeHourPref itself; goal summaries are rewritten by
        // refreshGoalSummaries.
        builder.setOnValueSelectedListener((dialog, index) -> {
            String whichText = actHours[index];
            LogUtil.log(TAG, "index : " + index + "   set active hour : " + whichText);
            preferences.setActiveGoal(Integer.parseInt(whichText));
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Seeds the picker from the stored birthday string parsed by UserProfile. The chosen date is
     * stored in the yyyy.MM.dd form, and refreshProfile then redraws the profile rows.
     */
    private void showBirthdayDialog() {
        AccountInfo accountInfo = AccountInfo.getInstance(getContext());
        Calendar defaultCalendar = UserProfile.parseBirthday(accountInfo.getBirthday());
        DateTimePickerDialog.Builder builder = new DateTimePickerDialog.Builder(getContext());
        builder.hideTime();
        builder.setTitle(getString(R.string.label_born));
        builder.setCancelable(true);
        builder.setCalendar(defaultCalendar);
        builder.setOnDateSetListener((view, calendar1) -> {
            String bornDate = dateFormat.format(new Date(calendar1.getTimeInMillis()));
            LogUtil.log(TAG, "set birthday %s", bornDate);
            accountInfo.setBirthday(bornDate);
            refreshProfile();
        });
        DateTimePickerDialog dialog = builder.build();
        // Applied to the built dialog's date picker so that no date after now can be chosen as a
        // birthday.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Choices come from the exercise_time_array resource. The stored minutes are matched by exact
     * string, so an entry with padding or spaces never matches and index 2 is used instead. The
     * chosen entry is parsed with Integer.parseInt, so every entry in that array must be a plain
     * integer.
     */
    private void showExerciseTimeDialog() {
        Context context = getContext();
        final HealthPreferences preferences = HealthPreferences.getInstance(context);
        int preExTime = preferences.getExerciseGoal();
        final String[] exerciseArray = getResources().getStringArray(R.array.exercise_time_array);
        int defaultIndex = 2;
        for (int i = 0; i < exerciseArray.length; i++) {
            if (exerciseArray[i].equals("" + preExTime)) {
                defaultIndex = i;
                break;
            }
        }
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(context);
        builder.setMinValue(exerciseArray.length - exerciseArray.length);
        builder.setMaxValue(exerciseArray.length - 1);
        builder.setValue(defaultIndex);
        builder.setTitle(getString(R.string.label_exercise_time_goal));
        builder.setDisplayedValues(exerciseArray);
        builder.setUnit(getString(R.string.unit_minute_mins));
        builder.setOnValueSelectedListener((dialog, index) -> {
            String whichText = exerciseArray[index];
            LogUtil.log(TAG, "index : " + index + "   set exercise mins : " + whichText);
            preferences.setExerciseGoalMinutes(Integer.parseInt(whichText));
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Female is index 0 and male index 1. The default comes from InfoUtils.toGenderCode and the
     * picked index goes straight to InfoUtils.toGenderLabel, so this array order has to follow the
     * codes those methods use. refreshProfile also shows male only for code 1.
     */
    private void showGenderDialog() {
        AccountInfo accountInfo = AccountInfo.getInstance(getContext());
        final String[] genderNames = new String[]{
            getString(R.string.label_female),
            getString(R.string.label_male)
        };
        int defaultIndex = InfoUtils.toGenderCode(accountInfo.getGender());
        // An unknown or unset gender gives -1, which is not a valid picker index, so it falls back
        // to the first entry.
        if (defaultIndex == -1) {
            defaultIndex = 0;
        }
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
        builder.setMinValue(genderNames.length - genderNames.length);
        builder.setMaxValue(genderNames.length - 1);
        builder.setValue(defaultIndex);
        builder.setTitle(getString(R.string.label_gender));
        builder.setDisplayedValues(genderNames);
        builder.setOnValueSelectedListener((dialog, index) -> {
            LogUtil.log(TAG, "index is %d, gender is %s", index, InfoUtils.toGenderLabel(index));
            accountInfo.setGender(InfoUtils.toGenderLabel(index));
            refreshProfile();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Both the list of values and the start index come from InfoUtils.getHeightOptions. Whatever
     * unit is shown, the account always receives centimetres.
     */
    private void showHeightDialog() {
        final boolean isImperial = UnitUtils.isImperial(requireActivity());
        final AccountInfo accountInfo = AccountInfo.getInstance(getContext());
        InfoUtils.PickerOptions options = InfoUtils.getHeightOptions(getContext());
        final String[] unitNames = options.values;
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
        builder.setMinValue(unitNames.length - unitNames.length);
        builder.setMaxValue(unitNames.length - 1);
        builder.setValue(options.selectedIndex);
        builder.setTitle(getString(R.string.label_height));
        builder.setDisplayedValues(unitNames);
        if (isImperial) {
            builder.setUnit(getString(R.string.label_height_unit_imperial));
        } else {
            builder.setUnit(getString(R.string.label_height_unit));
        }
        builder.setOnValueSelectedListener((dialog, index) -> {
            String unitName = unitNames[index];
            if (isImperial) {
                // Imperial entries are split into feet at [0] and inches at [1], then converted,
                // so only the metric number reaches AccountInfo.
                int[] cmHeightInFootInch = UnitUtils.parseFootInch(unitName);
                // store the height in centimetres.
                unitName = String.valueOf(
                    UnitUtils.footInchToCm(cmHeightInFootInch[0], cmHeightInFootInch[1]));
                LogUtil.log(TAG, "foot is %d, inch is %d, cm is %s ",
                    cmHeightInFootInch[0], cmHeightInFootInch[1], unitName);
            }
            accountInfo.setHeight(unitName);
            refreshProfile();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Offers a quiet-hours start from 20:00 to 24:00 and an end from 06:00 to 10:00. The stored
     * hours are matched by their "HH:00" text, which is built by the same formatHourText as the
     * lists, so the two match under any locale.
     */
    private void showDoNotDisturbDialog() {
        int[] currentTimeArray = HealthPreferences.getInstance(getContext()).getActiveHours();
        List<String> startHourList = hourRange(20, 24);
        String[] startHours = startHourList.toArray(new String[startHourList.size()]);
        List<String> endHourList = hourRange(6, 10);
        String[] endHours = endHourList.toArray(new String[endHourList.size()]);
        int startHourIdx = startHourList.indexOf(formatHourText(currentTimeArray[0]));
        int endHourIdx = endHourList.indexOf(formatHourText(currentTimeArray[1]));
        int[] selectedIndices = new int[]{startHourIdx, endHourIdx};
        String[][] displayedValues = new String[][]{startHours, endHours};
        final NumberPickerDialog.Builder builder = new NumberPickerDialog.Builder(getContext());
        builder.setSelectedIndices(selectedIndices);
        builder.setTitle2(getString(R.string.label_do_not_disturb));
        builder.setDisplayedValues(displayedValues);
        builder.setConfirmListener((dialog, values) -> {
            // Picker results are indices, so the offsets have to equal the first hour passed to
            // hourRange above. For example, indices {2, 1} give 22 and 7. If either range start is
            // changed, the matching offset must change too.
            int startTextValue = values[0] + 20;
            int endTextValue = values[1] + 6;
            String timeValue = formatTimeRange(startTextValue, endTextValue);
            LogUtil.log(TAG, "current not disturb time : " + timeValue);
            // Storage and the summary are touched only when either hour differs from what was
            // stored; confirming without a change just closes the dialog.
            boolean isChanged = currentTimeArray[0] != startTextValue
                || currentTimeArray[1] != endTextValue;
            if (isChanged) {
                HealthPreferences.getInstance(getContext()).setNotDisturbHours(startTextValue, endTextValue);
                doNotDisturbPref.a(timeValue);
            }
            dialog.dismiss();
        });
        NumberPickerDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Builds 16 choices from 5000 to 20000 in steps of 1000. A stored goal of 8000 selects index
     * 3, while a goal that is not on this grid, such as 7500, opens at index 0 (5000).
     */
    private void showStepGoalDialog() {
        // 5000 ~ 20000
        final List<String> numList = new ArrayList<>();
        for (int i = 5000; i <= 20000; i += 1000) {
            numList.add(String.valueOf(i));
        }
        final String[] numberList = numList.toArray(new String[numList.size()]);
        int defaultSelectedIndex = 0;
        for (int i = 0; i < numList.size(); i++) {
            int value = Integer.valueOf(numList.get(i));
            if (HealthPreferences.getInstance(getContext()).getStepGoal() == value) {
                defaultSelectedIndex = i;
                break;
            }
        }
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
        builder.setMinValue(numList.size() - numList.size());
        builder.setMaxValue(numList.size() - 1);
        builder.setValue(defaultSelectedIndex);
        builder.setTitle(getString(R.string.step_goal_setting_title));
        builder.setDisplayedValues(numberList);
        builder.setUnit(getString(R.string.step_gold_unity));
        builder.setOnValueSelectedListener(new NumberPickerDialogBuilder.OnValueSelectedListener() {
            @Override
            public void onValueSelected(Dialog dialog, int which) {
                int target = Integer.valueOf(numList.get(which));
                // Only a real change is stored, shown on the row and pushed to the phone through
                // syncData; choosing the current goal sends nothing.
                if (HealthPreferences.getInstance(getContext()).getStepGoal() != target) {
                    HealthPreferences.getInstance(getContext()).setStepGoal(target);
                    stepGoalPref.a(target + "");
                    syncData();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Index 0 is imperial and index 1 metric, matching both unitNames and types. The start index
     * comes from the current unit setting.
     */
    private void showUnitDialog() {
        final boolean oldIsImperial = UnitUtils.isImperial(requireActivity());
        final String[] unitNames = new String[]{
                                        getString(R.string.label_imperial),
                                        getString(R.string.label_metric)
                                    };
        final List<String> types = new ArrayList<>();
        types.add(INFO_IMPERIAL);
        types.add(INFO_METRIC);
        int defaultIndex = oldIsImperial ? 0 : 1;
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
        builder.setMinValue(unitNames.length - unitNames.length);
        builder.setMaxValue(unitNames.length - 1);
        builder.setValue(defaultIndex);
        builder.setTitle(getString(R.string.units_title));
        builder.setDisplayedValues(unitNames);
        builder.setOnValueSelectedListener((dialog, index) -> {
            LogUtil.log(TAG, "index : " + index + "   set value : " + unitNames[index]);
            // Only a different choice reaches UnitInfo. refreshUnitSummary then reads the unit
            // again through UnitUtils, so the row shows whatever is now in effect.
            if (index != defaultIndex) {
                String newUnit = types.get(index);
                UnitInfo.getInstance(getContext()).setUnit(newUnit);
                refreshUnitSummary();
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Like showHeightDialog, but for weight: imperial entries pass through
     * UnitUtils.toMetricWeight so that the account always stores the metric value.
     */
    private void showWeightDialog() {
        final boolean isImperial = UnitUtils.isImperial(requireActivity());
        final AccountInfo accountInfo = AccountInfo.getInstance(getContext());
        InfoUtils.PickerOptions options = InfoUtils.getWeightOptions(getContext());
        final String[] unitNames = options.values;
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
        builder.setMinValue(unitNames.length - unitNames.length);
        builder.setMaxValue(unitNames.length - 1);
        builder.setValue(options.selectedIndex);
        builder.setTitle(getString(R.string.label_weight));
        builder.setUnit(isImperial ? getString(R.string.label_weight_unit_imperial)
                : getString(R.string.label_weight_unit));
        builder.setDisplayedValues(unitNames);
        builder.setOnValueSelectedListener((dialog, index) -> {
            String unitName = unitNames[index];
            if (isImperial) {
                unitName = UnitUtils.toMetricWeight(unitName);
            }
            accountInfo.setWeight(unitName);
            refreshProfile();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Every field it uses must already be set by onCreate; a key missing from the preference XML
     * would leave a field null and throw here. Rows removed earlier are still configured, because
     * their fields keep the objects.
     */
    private void updatePreferences() {
        // Without account support the whole account row goes. Otherwise the profile rows are
        // hidden while logged out, and the wwid account URI is watched so that a later login or
        // logout toggles them through accountObserver.
        if (!AccountUtils.isAccountSupported(getContext())) {
            removePreference(accountPref);
        } else {
            if (!AccountInfo.getInstance(getContext()).isLoggedIn()) {
                setAccountVisible(false);
            }
            Uri uri =
                AccountInfo.getInstance(getContext()).getContentUri(PATH_ACCOUNT, KEY_WWID);
            AccountInfo.getInstance(getContext()).registerObserver(uri, accountObserver);
        }

        pedometerPref.a(this);
        pedometerPref.d(getString(R.string.disable_step_service));

        autoDetectPref.g(false);
        autoDetectPref.h(true);
        autoDetectPref.d(getString(R.string.auto_detect_exercise_explain));

        // Switch rows start from the stored flags. The same setSwitchState call is reused whenever
        // a switch changes, so the toggle and its label never disagree.
        setSwitchState(HealthPreferences.getInstance(getContext()).isStepEnabled(), pedometerPref);

        refreshGoalSummaries();

        refreshUnitSummary();

        sitNotifyPref.a(this);

        sitNotifyPref.d(getString(R.string.disable_sit_long_alert));

        setSwitchState(HealthPreferences.getInstance(getContext()).isActiveNotifyEnabled(), sitNotifyPref);

        stepRemindPref.a(this);

        stepRemindPref.d(getString(R.string.disable_step_remind_alert));

        setSwitchState(HealthPreferences.getInstance(getContext()).isGoalEnabled(), stepRemindPref);

        // The goal-done switch exists only when the app has activity data; otherwise it is removed
        // and never wired to this fragment.
        if (HealthApplication.hasActivityData(getContext())) {
            goalDonePref.a(this);

            goalDonePref.d(getString(R.string.disable_health_time_done));

            setSwitchState(HealthPreferences.getInstance(getContext()).isExerciseEnabled(), goalDonePref);
        } else {
            removePreference(goalDonePref);
        }

        // Unsupported devices lose both tic-cycle rows. The switch state is still set below on the
        // detached object, which is harmless to the screen.
        if (!FeatureSupport.isSupported("tic_cycle")) {
            removePreference(ticCyclePref);
            removePreference(ticCycleDescPref);
        }
        setSwitchState(AppSettings.getInstance(requireContext()).isTicCycleEnabled(), ticCyclePref);
        ticCyclePref.a(this);

        // Shows the stored quiet hours, e.g. {22, 7} is formatted with the start/end resource
        // string.
        int[] currentTimeArray = HealthPreferences.getInstance(getContext()).getActiveHours();
        String currentHours = formatTimeRange(currentTimeArray[0], currentTimeArray[1]);
        doNotDisturbPref.a(currentHours);

        a("settings_version").a(AppVersion.getVersionName());
        // developerPref is fetched before it may be removed, so the field keeps the object that
        // addPreference can put back later from enableDevMode or the dev-mode switch.
        developerPref = a("settings_developer");
        SwitchPreference devModePref = (SwitchPreference)a("settings_dev_mode");
        devModePref.a(this);
        if (devModePref.E()) {
            addPreference(developerPref);
        } else {
            removePreference(developerPref);
        }
    }

    /**
     * Starts an async Glide load of the avatar through AvatarTransform into avatarTarget, then
     * fills the text rows from AccountInfo. The values are parsed once into a UserProfile, so each
     * row reads numbers rather than raw strings.
     */
    private void refreshProfile() {
        AccountInfo info =  AccountInfo.getInstance(getContext());
        DrawableTypeRequest<String> rq = Glide.with(getContext()).load(info.getAvatarUrl());
        rq.transform(new BitmapTransformation[]{new AvatarTransform(getContext())});
        rq.placeholder(R.drawable.ic_head_big);
        rq.into(avatarTarget);

        UserProfile profile = UserProfile.create(
                    info.getGender(), info.getHeight(), info.getWeight(), info.getBirthday());
        accountHeaderPref.b(info.getNickname());
        // Only code 1 shows male; every other code, including an unset gender, shows female.
        genderPref.a(profile.gender == 1 ? getString(R.string.label_male) : getString(R.string.label_female));

        final boolean isImperial = UnitUtils.isImperial(requireActivity());
        bornPref.a(info.getBirthday());
        StringBuilder sb = new StringBuilder();
        // Metric height is cast to int, so 175.6 shows as 175. Imperial height is formatted by
        // UnitUtils.formatFootInch from the same centimetre value.
        heightPref.a(sb.append(isImperial ? UnitUtils.formatFootInch(
                profile.height) : (int) profile.height).append(" ")
                .append(isImperial ? getString(R.string.label_height_unit_imperial)
                        : getString(R.string.label_height_unit)).toString());
        // Clears the shared builder; without this the weight text would be appended after the
        // height text.
        sb.setLength(0);

        // Imperial weight is converted from kilograms and rounded with Math.round, while metric
        // weight is truncated, so 68.9 shows as 68.
        weightPref.a(sb.append(isImperial ? Math.round(UnitUtils.kgToPound(profile.weight))
                : (int) profile.weight).append(" ")
                .append(isImperial ? getString(R.string.label_weight_unit_imperial)
                        : getString(R.string.label_weight_unit)).toString());
    }

    /**
     * Appends " [info]" to the about label and covers it from the first '[' to the end with the
     * info icon. If a translated label already contains '[', the icon span starts there and
     * swallows the rest of the text. When the drawable cannot be loaded, the summary is left
     * unchanged.
     */
    private void showAutoDetectAboutIcon() {
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_info_12dp, requireContext().getTheme());
        if (icon == null) {
            return;
        }
        // ImageSpan draws the drawable within its bounds, so they are set to the intrinsic size
        // before the span is built.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
        String text = getString(R.string.auto_detect_exercise_about).concat(" [info]");
        SpannableString spanString = new SpannableString(text);
        int start = text.indexOf('[');
        int end = text.length();
        if (start == -1) {
            return;
        }
        spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        autoDetectAboutPref.a(spanString);
    }

    /**
     * Rewrites the three goal rows from HealthPreferences, e.g. "8000" for steps and "30" plus the
     * minutes label for exercise time. Runs at setup and on every emission of today's goal.
     */
    private void refreshGoalSummaries() {
        HealthPreferences pref = HealthPreferences.getInstance(getContext());
        stepGoalPref.a(pref.getStepGoal() + "");
        exerciseTimePref.a(pref.getExerciseGoal() + " "
            + getString(R.string.unit_minute_mins));
        activeHourPref.a(pref.getActiveGoal() + " " + getString(R.string.unit_hour_hour));
    }

    private void refreshUnitSummary() {
        final boolean isImperial = UnitUtils.isImperial(requireActivity());
        unitPref.a(getString(isImperial ? R.string.label_imperial : R.string.label_metric));
    }

    private void showAutoDetectSummary() {
        DesignDialog.Builder builder = new DesignDialog.Builder(getContext(), 0);
        builder.setMessage(R.string.auto_detect_exercise_summary);
        builder.show();
    }

    /**
     * Called only after the step goal actually changes in showStepGoalDialog.
     */
    private void syncData() {
        HealthPushManager.getInstance().pushGoalToPhone();
    }

    /**
     * All lookups and removals happen here, before updatePreferences, because that method
     * dereferences every field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        d(R.xml.preference_settings);

        a(PATH_DATA_STEP, KEY_PEDOMETER);
        a(PATH_DATA_STEP, KEY_STEP_GOAL);
        a(PATH_DATA_STEP, KEY_DO_NOT_DISTURB_RANGE);

        a(PATH_DATA_STEP, KEY_SIT_NOTIFY);
        a(PATH_DATA_STEP, KEY_GOAL_DONE);

        a(KEY_GENDER);

        accountPref = a(PATH_ACCOUNT);
        accountHeaderPref = a(KEY_ACCOUNT_HEADER);
        genderPref = a(KEY_GENDER);
        bornPref = a(KEY_BORN);
        heightPref = a(KEY_HEIGHT);
        weightPref = a(KEY_WEIGHT);

        pedometerPref = (SwitchConfirmPreference) a(KEY_PEDOMETER);
        autoDetectPref = (SwitchConfirmPreference) a(KEY_AUTO_DETECT_EXERCISE);
        autoDetectAboutPref = a(KEY_AUTO_DETECT_EXERCISE_ABOUT);
        // Restricted devices and limited models lose the auto-detect rows; every other device gets
        // the icon-decorated about text.
        if (WearUtils.isRestrictedDevice() || ModelCheck.isLimitedModel()) {
            removePreference(autoDetectPref);
            removePreference(autoDetectAboutPref);
        } else {
            showAutoDetectAboutIcon();
        }
        stepGoalPref = a(KEY_STEP_GOAL);
        exerciseTimePref = a(KEY_EXERCISE_TIME_GOAL);
        activeHourPref = a(KEY_ACTIVE_HOUR_GOAL);
        doNotDisturbPref = a(KEY_DO_NOT_DISTURB_RANGE);

        sitNotifyPref = (SwitchConfirmPreference) a(KEY_SIT_NOTIFY);
        goalDonePref = (SwitchConfirmPreference) a(KEY_GOAL_DONE);

        stepRemindPref = (SwitchConfirmPreference) a(KEY_STEP_REMIND);

        ticCyclePref = (SwitchPreference) a(KEY_TIC_CYCLE);
        ticCycleDescPref = a(KEY_TIC_CYCLE_DESC);
        // The description string takes the period app's label as its format argument.
        ticCycleDescPref.a(getString(R.string.settings_tic_cycle_desc,
                             getString(R.string.period_app_label)));
        unitPref = a(KEY_UNIT_SETTINGS);

        versionCheckPref = a(KEY_VERSION_CHECK);

        // Update all preferences.
        updatePreferences();

        // To get the goal really updated to display in the summary screen.
        disposables.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getTodayGoal(),
                x -> refreshGoalSummaries()));

        // With update checks disabled the version-check row is removed; otherwise the check runs
        // synchronously during onCreate.
        if (DeviceUtils.isUpdateCheckDisabled(getContext())) {
            removePreference(versionCheckPref);
        } else {
            checkAppUpdate();
        }
    }

    /**
     * Stays null when AppUpdateUtils has no info, in which case hasNewVersion is never set and
     * keeps its default of false.
     */
    private AppInfo appUpdateInfo;
    private boolean hasNewVersion;

    /**
     * Sets the version-check summary to new-available or newest, and tints the row only when a
     * newer version exists. The stored info and flag are read again when the row is tapped.
     */
    private void checkAppUpdate() {
        appUpdateInfo = AppUpdateUtils.getAppInfo(getContext(), getContext().getPackageName());
        LogUtil.log(TAG, "app update info: %s", appUpdateInfo);

        if (appUpdateInfo != null) {
            hasNewVersion = AppUpdateUtils.hasNewVersion(getContext(), appUpdateInfo);
        }
        String summary = getContext().getString(hasNewVersion ? R.string.label_version_new_available
                                       : R.string.label_version_newest);
        if (hasNewVersion) {
            versionCheckPref.e(getResources().getColor(R.color.tic_basic_indigo));
        }
        versionCheckPref.a(summary);
    }

    /**
     * Reached from the version row's taps via devModeTapListener; it puts developerPref back and
     * shows a toast.
     */
    private void enableDevMode() {
        Toast.makeText(getContext(), R.string.dev_settings_enabled_toast, Toast.LENGTH_LONG).show();
        addPreference(developerPref);
        ((SwitchPreference)a("settings_dev_mode")).e(true);
    }

    /**
     * Releases what onCreate and updatePreferences set up: the goal subscription, the pending
     * avatar load and the account observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        Glide.clear(avatarTarget);
        AccountInfo.getInstance(getContext()).unregisterObserver(accountObserver);
    }

    /**
     * Branches on preference.h() against the KEY_ constants. Every branch falls through to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        switch (preference.h()) {
            // A tap while logged in only reloads the profile rows; while logged out it starts the
            // login flow.
            case KEY_ACCOUNT:
                if (AccountInfo.getInstance(getContext()).isLoggedIn()) {
                    refreshProfile();
                } else {
                    AccountUtils.startLogin(getContext(), true);
                }
                break;
            case KEY_GENDER:
                showGenderDialog();
                break;
            case KEY_BORN:
                showBirthdayDialog();
                break;
            case KEY_HEIGHT:
                showHeightDialog();
                break;
            case KEY_WEIGHT:
                showWeightDialog();
                break;
            case KEY_STEP_GOAL:
                // The setting is reported before the picker opens, so a report is made even if the
                // dialog is dismissed without a choice.
                HealthSettingsReporter.getInstance().putSettingValue(w0(),
                    KEY_STEP_GOAL);
                showStepGoalDialog();
                break;
            case KEY_EXERCISE_TIME_GOAL:
                showExerciseTimeDialog();
                break;
            case KEY_ACTIVE_HOUR_GOAL:
                showActiveHourDialog();
                break;
            case KEY_UNIT_SETTINGS:
                showUnitDialog();
                break;
            case KEY_DO_NOT_DISTURB_RANGE:
                showDoNotDisturbDialog();
                break;
            case KEY_AUTO_DETECT_EXERCISE_ABOUT:
                showAutoDetectSummary();
                break;
            case KEY_VERSION:
                // Each version tap is counted by the multi-click listener, which enables developer
                // mode.
                devModeTapListener.onClick(null);
                break;
            case KEY_VERSION_CHECK:
                // Starts an update only when checkAppUpdate found both the info and a newer
                // version; otherwise the tap does nothing.
                if (hasNewVersion && appUpdateInfo != null) {
                    AppUpdateUtils.startUpdate(getContext(), appUpdateInfo);
                }
                break;
            default:
                break;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public boolean a(Preference preference, Object newValue) {
        switch (preference.h()) {
            case KEY_PEDOMETER:
                HealthSettingsReporter.getInstance().putSettingValue(w0(), KEY_PEDOMETER);
                onSettingChanged(KEY_PEDOMETER, !HealthPreferences.getInstance(getContext()).isStepEnabled());
                break;
            case KEY_SIT_NOTIFY:
                HealthSettingsReporter.getInstance().putSettingValue(w0(), KEY_SIT_NOTIFY);
                onSettingChanged(KEY_SIT_NOTIFY, !HealthPreferences.getInstance(getContext()).isActiveNotifyEnabled());
                break;
            case KEY_GOAL_DONE:
                HealthSettingsReporter.getInstance().putSettingValue(w0(), KEY_GOAL_DONE);
                onSettingChanged(KEY_GOAL_DONE, !HealthPreferences.getInstance(getContext()).isExerciseEnabled());
                break;
            case KEY_STEP_REMIND:
                HealthSettingsReporter.getInstance().putSettingValue(w0(), KEY_STEP_REMIND);
                onSettingChanged(KEY_STEP_REMIND, !HealthPreferences.getInstance(getContext()).isGoalEnabled());
                break;
            case KEY_TIC_CYCLE:
                HealthSettingsReporter.getInstance().putSettingValue(w0(), KEY_TIC_CYCLE);
                onSettingChanged(KEY_TIC_CYCLE, (boolean) newValue);
                break;
            case KEY_DEV_MODE_SETTING:
                if ((boolean)newValue) {
                    addPreference(developerPref);
                } else {
                    removePreference(developerPref);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Ignores null, so callers may pass a field that was never found.
     */
    public void addPreference(Preference pref) {
        if (pref != null) {
            t0().f(pref);
        }
    }

    public void removePreference(Preference pref) {
        if (pref != null) {
            t0().h(pref);
        }
    }

    /**
     * Fills the start/end hour resource with two ints, e.g. 22 and 7, for the quiet-hours row.
     */
    private String formatTimeRange(int startTextValue, int endTextValue) {
        final String formatter = getString(R.string.start_end_hour_formatter);
        return String.format(formatter, startTextValue, endTextValue);
    }

    /**
     * Pads to two digits: 7 becomes "07:00", 24 becomes "24:00".
     */
    private String formatHourText(int hour) {
        return String.format(Locale.getDefault(), "%02d:00", hour);
    }

    /**
     * Includes both ends, so (20, 24) gives five entries from "20:00" to "24:00".
     */
    private List<String> hourRange(int start, int end) {
        List<String> hourList = new ArrayList<>();
        for (int hour = start; hour <= end; hour++) {
            hourList.add(formatHourText(hour));
        }
        return hourList;
    }

    /**
     * Updates the switch first, then stores the flag, then starts side effects. Turning the
     * pedometer off stops the health session, and turning it on flushes sensor data. Turning sit
     * notify on reschedules all timer tasks, while turning it off only stores the flag. Tic cycle
     * is stored in AppSettings, after which the tic-cycle activity is updated.
     */
    private void onSettingChanged(String key, boolean isOpened) {
        LogUtil.log(TAG, "Settings %s changed to %s", key, isOpened);
        switch (key) {
            case KEY_PEDOMETER:
                setSwitchState(isOpened, pedometerPref);
                HealthPreferences.getInstance(getContext()).setSyncEnabled(isOpened);
                if (!isOpened) {
                    HealthSessionService.stopSession(getContext());
                } else {
                    HealthSessionService.flushSensorData(getContext());
                }
                break;
            case KEY_SIT_NOTIFY:
                setSwitchState(isOpened, sitNotifyPref);
                HealthPreferences.getInstance(getContext()).setSitLongAlert(isOpened);
                if (isOpened) {
                    TimerTaskService.scheduleAll(getContext());
                }
                break;
            case KEY_GOAL_DONE:
                setSwitchState(isOpened, goalDonePref);
                HealthPreferences.getInstance(getContext()).setHealthTimeDone(isOpened);
                break;
            case KEY_STEP_REMIND:
                setSwitchState(isOpened, stepRemindPref);
                HealthPreferences.getInstance(getContext()).setStepAlertWhen80(isOpened);
                break;
            case KEY_TIC_CYCLE:
                setSwitchState(isOpened, ticCyclePref);
                AppSettings.getInstance(requireContext()).setEnabled("tic_cycle", isOpened);
                HealthApplication.updateTicCycleActivity(requireContext());
                break;
            default:
                break;
        }
    }

    /**
     * Passes the state to pref.e and the matching enable or disable string to pref.a, so that both
     * are set from one boolean.
     */
    private void setSwitchState(boolean openState, SwitchPreference pref) {
        pref.e(openState);
        String prompt = getString(openState ? R.string.enable : R.string.disable);
        pref.a(prompt);
    }

    /**
     * Calls h on each of the five profile rows when hiding them and f when showing them. These are
     * the same two methods that removePreference and addPreference call on t0(), here called on
     * the account screen.
     */
    private void setAccountVisible(boolean visible) {
        PreferenceScreen screen = (PreferenceScreen)a(PATH_ACCOUNT);
        if (!visible) {
            screen.h(accountHeaderPref);
            screen.h(genderPref);
            screen.h(bornPref);
            screen.h(heightPref);
            screen.h(weightPref);
        } else {
            screen.f(accountHeaderPref);
            screen.f(genderPref);
            screen.f(bornPref);
            screen.f(heightPref);
            screen.f(weightPref);
        }
    }
}
