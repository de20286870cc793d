/*
 * Static helpers shared by health screens. They turn a day's StepDataSource into totals, per-slot
 * chart items, active hours and progress values. They also map mood types to icons, names and
 * animation files, format times, and build the two texts of a period cycle card. None keeps state,
 * and methods that need resources but take no Context use HealthApplication.getInstance(). Time
 * series are read as SparseArrays whose keys are treated as seconds.
 */
package com.torsazo.ticwear.health.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import lib.common.health.ui.util.ProgressMath;
import lib.core.base.health.data.daily.StepDataSource;
import app.time.TimeConverter;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.health.common.ui.view.ProgressView;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.HealthApplication;
import com.torsazo.ticwear.health.provider.Recorder;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodPhase;
import com.torsazo.ticwear.period.phase.PeriodPhaseText;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.settings.SettingsHelper;
import com.torsazo.wear.util.UnitUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HealthUtils {
    /**
     * Scales only the alpha channel and keeps RGB; for example, alpha 128 with factor 0.5 gives
     * 64, and a factor from 0 to 1 keeps opacity within 0 to 255.
     */
    public static int applyAlpha(int color, float alpha) {
        int opacity = (int) (Color.alpha(color) * alpha);
        return Color.argb(opacity, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The three item getters differ only in the series type passed to addItems, and a null
     * dailyData gives an empty list.
     */
    public static List<Recorder.Item> getCalorieItems(StepDataSource dailyData) {
        List<Recorder.Item> calories = new ArrayList<>();
        addItems(dailyData, DataType.Calorie, calories);
        return calories;
    }

    public static List<Recorder.Item> getStepItems(StepDataSource dailyData) {
        List<Recorder.Item> steps = new ArrayList<>();
        addItems(dailyData, DataType.Step, steps);
        return steps;
    }

    public static List<Recorder.Item> getExerciseItems(StepDataSource dailyData) {
        List<Recorder.Item> exercise = new ArrayList<>();
        addItems(dailyData, DataType.Exercise, exercise);
        return exercise;
    }

    public static String getDistanceUnit(Context context) {
        // Uses the same unit choice as formatDistance, so the labels match the numbers.
        return context.getString(UnitUtils.isImperial(context) ?
                R.string.distance_miles : R.string.health_detail_item_distance_unit);
    }

    public static int getExerciseMinutes(StepDataSource dailyData) {
        int seconds = dailyData.getTotal(DataType.Exercise);
        return TimeConverter.secondsToMinutes(seconds);
    }

    /** The calories of the slots that hold exercise. */
    public static int getExerciseCalories(StepDataSource dailyData) {
        // Sums in float and rounds once at the end, so exercise slots with 12.4 and 30.3 kcal give
        // 43; calorie slots whose exercise value is zero add nothing.
        float calories = 0;
        SparseArray<Float> values = dailyData.getSeries(DataType.Calorie);
        for (int i = 0; i < values.size(); i++) {
            // Exercise is looked up at the calorie slot's own key, so both series must use the
            // same time keys.
            if (dailyData.getValueAt(DataType.Exercise, values.keyAt(i)) > 0) {
                calories += values.valueAt(i);
            }
        }
        return Math.round(calories);
    }

    public static List<Integer> getActiveHours(StepDataSource dailyData) {
        List<Integer> hours = new ArrayList<>();
        if (dailyData == null) {
            return hours;
        }
        // A slot counts as active when its value reaches 100. The hour is taken in local time, and
        // several slots in one hour each add that hour again.
        final float activeThreshold = 100.0F;
        SparseArray<Float> values = dailyData.getSeries(DataType.Active);
        Calendar timestamp = Calendar.getInstance();
        for (int i = 0; i < values.size(); i++) {
            int seconds = values.keyAt(i);
            // Keys are seconds, converted to milliseconds for Calendar, so a slot at 09:40 local
            // time adds 9.
            timestamp.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
            int hour = timestamp.get(Calendar.HOUR_OF_DAY);
            float value = values.valueAt(i);
            if (value >= activeThreshold) {
                hours.add(hour);
            }
        }
        return hours;
    }

    public static String formatDistance(StepDataSource data, Context context) {
        boolean isImperial = UnitUtils.isImperial(context);
        // The total is converted to miles or kilometres by the unit setting and formatted with the
        // same string resource that DetailsView uses.
        int distance = data.getTotal(DataType.Distance);
        return context.getString(R.string.formatter_two_decimal,
                isImperial ? UnitUtils.DistanceConverter.toMiles(distance)
                        : UnitUtils.DistanceConverter.toKilometers(distance));
    }

    private static void addItems(StepDataSource dailyData, DataType type,
                                 List<Recorder.Item> result) {
        if (dailyData == null) {
            return;
        }
        // Items are counted in 30-minute slots from the day's start.
        long intervalInMinutes = 30;
        long startTime = dailyData.getStartTime();
        SparseArray<Float> values = dailyData.getSeries(type);
        for (int i = 0; i < values.size(); i++) {
            int seconds = values.keyAt(i);
            // The offset from startTime requires both values to be in seconds; for example, a key
            // 5400 s after start is 90 minutes, which is slot 3.
            int time = (int) (TimeUnit.SECONDS.toMinutes(seconds - startTime)
                    / intervalInMinutes);
            int value = Math.round(values.valueAt(i));
            // Values that round to zero or below produce no item, so 0.4 is dropped while 0.6
            // becomes 1.
            if (value <= 0) {
                continue;
            }
            Recorder.Item item = new Recorder.Item();
            item.time = time;
            item.value = value;
            result.add(item);
        }
    }

    public static int getMoodIconRes(MoodType moodType) {
        // Any mood without its own case maps to the happy icon, and getMoodName and
        // getMoodAnimationFile fall back the same way to smile resources.
        switch (moodType) {
            case Excited:
                return R.drawable.expression_excited;
            case Normal:
                return R.drawable.expression_normal;
            case Sad:
                return R.drawable.expression_sad;
            case Angry:
                return R.drawable.expression_angry;
            default:
                return R.drawable.expression_happy;
        }
    }

    public static String getMoodName(MoodType moodType) {
        switch (moodType) {
            case Excited:
                return HealthApplication.getInstance().getResources().getString(R.string.health_mood_excited);
            case Normal:
                return HealthApplication.getInstance().getResources().getString(R.string.health_mood_normal);
            case Sad:
                return HealthApplication.getInstance().getResources().getString(R.string.health_mood_sad);
            case Angry:
                return HealthApplication.getInstance().getResources().getString(R.string.health_mood_angry);
            default:
                return HealthApplication.getInstance().getResources().getString(R.string.health_mood_smile);
        }
    }

    public static String getMoodAnimationFile(MoodType moodType) {
        switch (moodType) {
            case Excited:
                return "mood_excited.json";
            case Normal:
                return "mood_normal.json";
            case Sad:
                return "mood_sad.json";
            case Angry:
                return "mood_angry.json";
            default:
                return "mood_smile.json";
        }
    }

    public static String formatDateTime(long time) {
        Context context = HealthApplication.getInstance();
        Calendar timestamp = Calendar.getInstance();
        timestamp.setTimeInMillis(time);
        boolean is24Hour = SettingsHelper.is24HourFormat(context);
        // In 12-hour mode Calendar.HOUR runs from 0 to 11; noon and midnight show as 12.
        int hour = timestamp.get(is24Hour ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        if (!is24Hour && hour == 0) {
            hour = 12;
        }
        int minute = timestamp.get(Calendar.MINUTE);

        int year = timestamp.get(Calendar.YEAR);
        // Calendar months start at 0, hence month + 1 in the output.
        int month = timestamp.get(Calendar.MONTH);
        int day = timestamp.get(Calendar.DAY_OF_MONTH);

        String amPm = "";
        if (!is24Hour) {
            int type = timestamp.get(Calendar.AM_PM);
            // Calendar.AM_PM is 0 before noon.
            if (type == 0) {
                amPm = "AM";
            } else {
                amPm = "PM";
            }
        }
        // For example, 15:05 gives 03:05 PM in 12-hour mode, and in 24-hour mode it gives 15:05
        // followed by a trailing space, since amPm stays empty.
        return String.format(Locale.getDefault(),
                "%d-%02d-%02d %02d:%02d %s", year, month + 1, day, hour, minute, amPm);
    }

    public static String formatTimeAgo(long time) {
        // A time in the future gives a negative difference and falls into just now.
        long millisAgo = System.currentTimeMillis() - time;
        if (millisAgo < TimeUnit.MINUTES.toMillis(1)) {
            return HealthApplication.getInstance().getString(R.string.heart_rate_test_just_now);
        } else if (millisAgo < TimeUnit.HOURS.toMillis(1)) {
            // Minutes and hours are truncated, so 59 minutes 50 seconds reads as 59 minutes and 95
            // minutes as 1 hour.
            int minsAgo = (int) TimeUnit.MILLISECONDS.toMinutes(millisAgo);
            return HealthApplication.getInstance().getString(
                    R.string.heart_rate_test_minutes_before, minsAgo);
        } else {
            int hoursAgo = (int) TimeUnit.MILLISECONDS.toHours(millisAgo);
            return HealthApplication.getInstance().getString(
                    R.string.heart_rate_test_hours_before, hoursAgo);
        }
    }

    public static void updateProgressValues(ProgressView view, int steps,
                                      int activeSeconds, int calories, HealthViewModel.ActivityGoal goal) {
        // Progress slots 0, 1 and 2 carry steps, active time and calories, each as a fraction of
        // its goal with the raw value as label.
        view.setProgress(0, ProgressMath.fraction(steps, goal.stepGoal), "" + steps);
        // The active goal is in minutes, so it is scaled to seconds for the fraction while the
        // label shows minutes; 1800 s against 30 minutes compares 1800 with 1800 and is labelled
        // 30.
        view.setProgress(1,
                ProgressMath.fraction(activeSeconds, goal.activeMinutesGoal * 60),
                "" + TimeConverter.secondsToMinutes(activeSeconds));
        view.setProgress(2, ProgressMath.fraction(calories, goal.calorieGoal),
                "" + calories);
    }

    public static void updateProgress(ProgressView view, StepDataSource data,
                                      HealthViewModel.ActivityGoal goals) {
        // Passes the Exercise total in seconds as active time and the Active total as calories.
        updateProgressValues(view, data.getTotal(DataType.Step),
                data.getTotal(DataType.Exercise), data.getTotal(DataType.Active), goals);
    }

    public static String[] getCycleTexts(PeriodCycle cycle) {
        long startTime = cycle.getStartTime();
        long now = System.currentTimeMillis();
        // Whole days since cycle start are truncated, so the start day is day 0 and the day count
        // titles show days + 1.
        int days = (int) TimeUnit.MILLISECONDS.toDays(now - startTime);
        PeriodPhase phase = cycle.getPhase(now);
        Context context = HealthApplication.getInstance();
        // dateText starts as the phase label and stays that way for both safe phases and
        // ovulation.
        String dateText = (String) PeriodPhaseText.getPhaseLabel(context, phase);
        String statusText = context.getString(R.string.timeline_period_invalid);

        switch (phase) {
            case MenstruaOvulation:
                dateText = context.getString(R.string.period_cycle_title_day_count,
                        days + 1);
                statusText = context.getString(R.string.period_cycle_in_phase,
                        PeriodPhaseText.getPhaseLabel(context, PeriodPhase.Ovulation));
                break;
            case Safe1: {
                // Safe1 counts down to ovulation start; for example, ovulation on day 14 with 9
                // days passed gives 5 days.
                int countDown = cycle.getOvulationStartDay() - days;
                String startText = MessageFormat.format(
                        context.getString(R.string.period_duration_days), countDown);
                statusText = context.getString(R.string.period_cycle_phase_start_count_down,
                        startText, PeriodPhaseText.getPhaseLabel(context, PeriodPhase.Ovulation));
                break;
            }
            case Ovulation: {
                // Ovulation and Safe2 both count down to the end of the cycle, when menstruation
                // starts next.
                int countDown = cycle.getCycleLength() - days;
                String startText = MessageFormat.format(
                        context.getString(R.string.period_duration_days), countDown);
                statusText = context.getString(R.string.period_cycle_phase_start_count_down,
                        startText, PeriodPhaseText.getPhaseLabel(context, PeriodPhase.Menstruation));
                break;
            }
            case Safe2: {
                int countDown = cycle.getCycleLength() - days;
                String startText = MessageFormat.format(
                        context.getString(R.string.period_duration_days), countDown);
                statusText = context.getString(R.string.period_cycle_phase_start_count_down,
                        startText, PeriodPhaseText.getPhaseLabel(context, PeriodPhase.Menstruation));
                break;
            }
            case Menstruation: {
                // The status is built with the phase label before dateText is replaced by the day
                // count, so the two steps must stay in this order.
                int countDown = cycle.getMenstruationLength() - days;
                String endText = MessageFormat.format(
                        context.getString(R.string.period_duration_days), countDown);
                statusText = context.getString(R.string.period_cycle_phase_end_count_down,
                        endText, dateText);
                dateText = context.getString(R.string.period_cycle_title_day_count,
                        days + 1);
                break;
            }
            default:
                // Any other phase puts the invalid-period text in both strings.
                LogUtil.e("health.health_util", "Invalid phase %s for layout", phase);
                dateText = statusText;
                break;
        }
        // Returned as date text first and status text second.
        return new String[] {
                dateText, statusText
        };
    }
}
