/*
 * Builds the Epoxy model list for a health home screen. The list has a fixed header section
 * (loading text, calories and distance, heart rate, period), then a time-ordered timeline of mood,
 * sleep, sport, daily progress, goal-completion and heart-rate warning cards, then a settings row
 * and an optional last-sync footer. Each public setter either stores data on a header entry
 * reached through sparseArray or replaces every timeline entry of one id. It then calls
 * updateData, which sorts the timeline and hands both lists to setData so Epoxy runs buildModels.
 * Header and last-sync entries are created once in the constructor, and the setters rely on them
 * existing. Goal analysis sets three flags that the progress card reads during the build.
 */
package com.torsazo.ticwear.health.ui.holder;

import android.Manifest;
import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.Typed2EpoxyController;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.ui.view.ProgressView;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.sleep.ui.view.SleepView;
import com.torsazo.ticwear.health.CaloriesHeaderModel;
import com.torsazo.ticwear.health.GoalCompletionCardModel;
import com.torsazo.ticwear.health.HealthApplication;
import com.torsazo.ticwear.health.HealthProgressCardModel;
import com.torsazo.ticwear.health.HealthSettingModel;
import com.torsazo.ticwear.health.HeartWarningCardModel;
import com.torsazo.ticwear.health.ItemHealthLoadingBindingModel;
import com.torsazo.ticwear.health.ItemHeaderHeartrateBindingModel;
import com.torsazo.ticwear.health.ItemHeaderPeriodBindingModel;
import com.torsazo.ticwear.health.LastSyncTimeFooterModel;
import com.torsazo.ticwear.health.MoodCardModel;
import com.torsazo.ticwear.health.OutdoorRunCardModel;
import com.torsazo.ticwear.health.SleepCardModel;
import com.torsazo.ticwear.health.TimelineTitleGoneModel;
import com.torsazo.ticwear.health.TimelineTitleVisibleModel;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.ui.HealthUtils;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.HeartRateSample;
import com.torsazo.ticwear.health.viewmodel.MoodRecord;
import com.torsazo.ticwear.health.viewmodel.SportSummary;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodPhase;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.RetailModeUtils;

import lib.core.config.feature.FeatureFlags;
import lib.health.app.permission.PermissionRequest;
import shared.common.wear.config.HealthSettings;
import health.util.DayUtils;
import lib.core.base.health.data.daily.StepDataSource;
import app.time.TimeConverter;
import heartrate.model.HeartRateSession;
import lib.health.sleep.util.SleepUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Both typed inputs are this controller's own timeLineList and headerList. buildModels also reads
 * fields directly (sparseArray, the goal flags, this.timeLineList), so builds are meant to go
 * through updateData.
 */
public class CardController extends Typed2EpoxyController<List<TimedData>, List<TimedData>> {
    /**
     * These ids tag each TimedData and are the switch keys in buildModels. Singleton cards
     * (calorie, heart-rate and period headers, sport, progress) also use the id itself as their
     * Epoxy model id.
     */
    public static final int ID_MOOD = 0;
    public static final int ID_SLEEP = 1;
    public static final int ID_HEART_RATE = 2;
    public static final int ID_CALORIES = 3;
    public static final int ID_SPORT = 4;
    public static final int ID_HEALTH_PROGRESS = 5;
    public static final int ID_HEADER_CAL = 6;
    public static final int ID_HEADER_HEART_RATE = 7;
    public static final int ID_HEADER_PERIOD = 8;
    public static final int ID_TIME_TITLE = 9;
    public static final int ID_SETTINGS = 10;
    public static final int ID_LAST_SYNC_TIME = 11;
    public static final int ID_HEART_WARNING = 12;
    public static final int ID_LOADING = 13;
    public static final int ID_GOAL_COMPLETION = 14;
    private static final String TAG = "health.card_ctl";
    /**
     * Delay in milliseconds between loading-text frames; with four suffixes, one full dot cycle
     * takes 400 ms.
     */
    private static final long REFRESH_DURATION = 100;
    /**
     * Offset of 15 hours from day start. The progress card is dated dayStart + 15 h, and goal
     * completions at or before that instant count as before progress. The progress card's totals
     * are also summed up to the data source's start plus 15 h.
     */
    private static final long HEALTH_END_TIME = TimeUnit.HOURS.toMillis(15);
    /**
     * Checked on each build of the heart-rate header and requested when the user taps it without
     * the permission.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.BODY_SENSORS};
    private static final int[] IDS_TIMELINE = new int[]{ID_HEALTH_PROGRESS};
    /**
     * This order is the header render order, because headerList is filled by walking this array.
     */
    private static final int[] IDS_HEADER = new int[]{ID_LOADING, ID_HEADER_CAL, ID_HEADER_HEART_RATE, ID_HEADER_PERIOD};
    /**
     * Appended to the loading string in turn. refreshText advances the index before reading it, so
     * the first frame after a reset shows ".".
     */
    private static final String[] LOADING_SUFFIX = new String[]{"", ".", "..", "..."};
    private int loadingIndex = 0;
    private boolean isRetailMode;

    @AutoModel
    ItemHealthLoadingBindingModel loadingBindingModel;

    @AutoModel
    LastSyncTimeFooterModel lastSyncTimeBindingModel;

    @AutoModel
    HealthSettingModel settingBindingModel;

    private OnItemClickListener itemListener;
    private Context context;
    /**
     * Timeline entries, re-sorted on every updateData. Each setter removes all entries of its id
     * before adding, so repeated calls replace data rather than accumulate it.
     */
    private ArrayList<TimedData> timeLineList = new ArrayList<>();
    /**
     * Fixed after the constructor, with one entry per IDS_HEADER id. Setters change the entries'
     * data in place instead of replacing them.
     */
    private ArrayList<TimedData> headerList = new ArrayList<>();
    /**
     * Maps an id to its entry for the header entries plus the last-sync entry. The last-sync entry
     * is not in headerList, so it never renders as a header and only carries the time read at the
     * end of buildModels.
     */
    private SparseArray<TimedData> sparseArray = new SparseArray<>();
    /**
     * True from construction until setHealthData or stopLoading. While true, the calorie and
     * heart-rate headers show placeholders and the loading row animates.
     */
    private boolean loading = true;
    /**
     * Formats heart-warning start and end times as 24-hour HH:mm in the default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Each of these three flags is set when its goal (step, exercise, active) was reached at or
     * before dayStart + 15 h. When all three are true, the progress card is hidden outside retail
     * mode.
     */
    private boolean stepCompletedBeforeProgress;
    private boolean exerciseCompletedBeforeProgress;
    private boolean activeCompletedBeforeProgress;

    /**
     * addJitter picks JitteredData over TimedData for the header and last-sync entries. Retail
     * mode is read once here and stays fixed for this controller.
     */
    public CardController(boolean addJitter, final Context context) {
        this.context = context;
        this.isRetailMode = RetailModeUtils.isRetailMode(context);
        initData(addJitter);
    }

    /**
     * Recomputes goal-completion entries from scratch. Flags are cleared and old
     * ID_GOAL_COMPLETION entries removed first, so a stale flag or card cannot survive a new
     * progress update. Step and exercise go through the bucket scan; the active goal is a count of
     * active hours.
     */
    private void goalCompletionAnalysis(Pair<StepDataSource, HealthViewModel.ActivityGoal> healthProgress) {
        stepCompletedBeforeProgress = false;
        exerciseCompletedBeforeProgress = false;
        activeCompletedBeforeProgress = false;
        removeTimeList(ID_GOAL_COMPLETION);
        final StepDataSource dataSource = healthProgress.first;
        final HealthViewModel.ActivityGoal activityGoal = healthProgress.second;
        final long healthStart = System.currentTimeMillis();
        // Bucket keys are compared against this value, so they are treated as epoch seconds.
        final int nowInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(healthStart);
        SparseArray<Float> stepData = dataSource.getValues(DataType.Step);
        SparseArray<Float> exerciseData = dataSource.getValues(DataType.Exercise);
        goalCompletionAnalysis(stepData, nowInSeconds, activityGoal.stepGoal, 1);
        // The exercise buckets are summed as seconds while the goal is in minutes, hence * 60; a
        // goal of 30 becomes 1800.
        goalCompletionAnalysis(exerciseData, nowInSeconds, activityGoal.activeMinutesGoal * 60, 2);

        // make goal item
        final List<Integer> activeHours = HealthUtils.getActiveHours(dataSource);
        // calorieGoal is used as a required number of active hours. Example: calorieGoal = 6 and
        // the sixth active-hour entry is 13, so completion is at startTime + (13 + 1) * 3600 =
        // startTime + 50400 seconds, the end of that hour.
        if (activeHours.size() >= activityGoal.calorieGoal) {
            final int hour = (int) (dataSource.getStartTime()
                    + TimeUnit.HOURS.toSeconds(activeHours.get(activityGoal.calorieGoal - 1) + 1));
            // The value is in seconds like nowInSeconds. An hour that has not yet ended produces
            // no card and leaves activeCompletedBeforeProgress false.
            if (hour > nowInSeconds) {
                return;
            }
            long time = TimeUnit.SECONDS.toMillis(hour);
            GoalData goalData = new GoalData(ID_GOAL_COMPLETION);
            activeCompletedBeforeProgress = isBeforeProgress(time);
            // Goal type 3 marks the active-hours goal; the bucket scans use 1 for steps and 2 for
            // exercise.
            goalData.updateWithGoal(time, activityGoal.calorieGoal, 3);
            timeLineList.add(goalData);

        }
    }

    /**
     * Decides whether the timeline has anything to show, which chooses between the two title
     * models. The loop starts at index 1, so the first element of the sorted list is never
     * examined. A progress entry counts only once its time has passed; any other entry counts when
     * its data is non-null.
     */
    private boolean hasValidData(List<TimedData> data) {
        if (data == null) {
            return false;
        }
        final int length = data.size();
        for (int i = 1; i < length; ++i) {
            final TimedData timedData = data.get(i);
            if (timedData.id == ID_HEALTH_PROGRESS) {
                if (timedData.time > 0 && timedData.time <= System.currentTimeMillis()) {
                    return true;
                }
            } else if (timedData.data != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the entries that exist for the controller's whole life. The title gets a non-null
     * data value so the null-data skip in buildModels does not drop it, and its time is the start
     * of today.
     */
    private void initData(boolean addJitter) {
        TimedData timedData = new TimedData(ID_TIME_TITLE);
        timedData.data = ID_TIME_TITLE;
        timedData.time = DayUtils.getDayStart(System.currentTimeMillis());
        timeLineList.add(0, timedData);
        for (int i : IDS_HEADER) {
            TimedData header;
            if (addJitter) {
                header = new JitteredData(i);
            } else {
                header = new TimedData(i);
            }
            headerList.add(header);
            // The same object goes into headerList and sparseArray, so a setter writing through
            // sparseArray changes what the next build renders.
            sparseArray.append(i, header);
        }
        final TimedData lastSyncTimeTimedData;
        if (addJitter) {
            lastSyncTimeTimedData = new JitteredData(ID_LAST_SYNC_TIME);
        } else {
            lastSyncTimeTimedData = new TimedData(ID_LAST_SYNC_TIME);
        }
        sparseArray.append(ID_LAST_SYNC_TIME, lastSyncTimeTimedData);
    }

    /**
     * The comparison is inclusive: a completion exactly at dayStart + 15 h still counts as before
     * progress.
     */
    private boolean isBeforeProgress(long time) {
        return time <= DayUtils.getDayStart(System.currentTimeMillis()) + HEALTH_END_TIME;
    }

    /**
     * Clicks are ignored until a listener is set. The id passed on is an ID_ constant, with
     * ID_SETTINGS for the settings row.
     */
    private void onItemClick(View view, int id) {
        if (itemListener != null) {
            itemListener.onItemClick2(view, id);
        }
    }

    /**
     * Called only from the loading branch of buildModels, and adds the auto model for this frame.
     * Example: index 3 becomes (3 + 1) % 4 = 0, which shows the bare string with no dots.
     */
    private void refreshText() {
        loadingIndex = (loadingIndex + 1) % LOADING_SUFFIX.length;
        loadingBindingModel
                .setLoading(context.getString(R.string.hr_warning_history_loading) + LOADING_SUFFIX[loadingIndex])
                .addTo(this);
    }

    /**
     * Removes every entry with the given id through the iterator, so removing during traversal
     * does not throw ConcurrentModificationException.
     */
    private void removeTimeList(int type) {
        Iterator<TimedData> iterator = timeLineList.iterator();
        while (iterator.hasNext()) {
            TimedData temp = iterator.next();
            if (temp.id == type) {
                iterator.remove();
            }
        }
    }

    /**
     * Sorting uses TimedData's own ordering and must happen before setData. buildModels renders in
     * list order and derives each card's top flag from its position.
     */
    private void updateData() {
        Collections.sort(timeLineList);
        setData(timeLineList, headerList);
    }

    /**
     * Maps the current cycle phase to the header icon. Safe1 and Safe2 share one icon, and any
     * phase not listed falls to the pink sakura icon.
     */
    public int getPhaseDrawableRes(PeriodPhase phase) {
        int phaseRes;
        switch (phase) {
            case Ovulation:
                phaseRes = R.drawable.home_icn_love;
                break;
            case MenstruaOvulation:
                phaseRes = R.drawable.home_icn_love_pink;
                break;
            case Safe1:
            case Safe2:
                phaseRes = R.drawable.home_icn_sakura_white;
                break;
            default:
                phaseRes = R.drawable.home_icn_sakura_pink;
        }
        return phaseRes;
    }

    /**
     * The first calorie data ends the loading state, so this build renders real header values
     * instead of placeholders.
     */
    public void setHealthData(StepDataSource data) {
        sparseArray.get(ID_HEADER_CAL).data = data;
        stopLoading();
        loadingIndex = 0;
        updateData();
    }

    /**
     * Ends the loading animation of a controller whose screen is gone, so it stops re-posting.
     */
    public void stopLoading() {
        // Both steps are needed: removing the queued runnable alone would let the next build post
        // it again while loading is still true.
        loading = false;
        MainHandler.get().removeCallbacks(animateRefreshRunnable);
    }

    /**
     * The progress entry is dated dayStart + 15 h whatever the data, so it sorts to that time and
     * is only shown once that moment passes. Goal analysis runs after the entry is added and
     * before updateData, so the flags are current for the build.
     */
    public void setHealthProgress(Pair<StepDataSource, HealthViewModel.ActivityGoal> data) {
        long time = DayUtils.getDayStart(System.currentTimeMillis()) + HEALTH_END_TIME;
        removeTimeList(ID_HEALTH_PROGRESS);
        TimedData timedData = new TimedData(ID_HEALTH_PROGRESS);
        timedData.update(time, data);
        timeLineList.add(timedData);
        goalCompletionAnalysis(data);
        updateData();
    }

    /**
     * With null data, the header shows either placeholders or the measure prompt, depending on
     * background tracking.
     */
    public void setHeartData(HeartRateSample data) {
        sparseArray.get(ID_HEADER_HEART_RATE).data = data;
        updateData();
    }

    /**
     * Each session becomes one entry timed at its startTime; an empty collection just clears
     * earlier warnings.
     */
    public void setHrWarning(Collection<HeartRateSession> dataSet) {
        removeTimeList(ID_HEART_WARNING);
        for (HeartRateSession hrWarning : dataSet) {
            TimedData timedData = new TimedData(ID_HEART_WARNING);
            timedData.data = hrWarning;
            timedData.time = hrWarning.startTime;
            timeLineList.add(timedData);
        }
        updateData();
    }

    /**
     * buildModels passes this time to updateLastSyncTime, which ignores values <= 0.
     */
    public void setLastSyncTime(long time) {
        sparseArray.get(ID_LAST_SYNC_TIME).time = time;
        LogUtil.log(TAG, "lastSyncTime is %d", time);
        updateData();
    }

    /**
     * Entries are timed by record.time, which also becomes the mood card's Epoxy id.
     */
    public void setMoodData(Collection<MoodRecord> data) {
        removeTimeList(ID_MOOD);
        for (MoodRecord record : data) {
            TimedData timedData = new TimedData(ID_MOOD);
            timedData.data = record;
            timedData.time = record.time;
            timeLineList.add(timedData);
        }
        updateData();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Null data, or a cycle whose two texts are both the invalid placeholder, hides the period
     * header.
     */
    public void setPeriodData(PeriodCycle data) {
        sparseArray.get(ID_HEADER_PERIOD).data = data;
        updateData();
    }

    /**
     * Entries are timed by the record's startTime, which is also the sleep card's Epoxy id.
     */
    public void setSleepData(Collection<SleepRecord> data) {
        removeTimeList(ID_SLEEP);
        for (SleepRecord record : data) {
            TimedData timedData = new TimedData(ID_SLEEP);
            timedData.data = record;
            timedData.time = record.startTime;
            timeLineList.add(timedData);
        }
        updateData();
    }

    /**
     * At most one sport entry exists, placed at sportTime.
     */
    public void setSportData(SportSummary data) {
        removeTimeList(ID_SPORT);
        TimedData timedData = new TimedData(ID_SPORT);
        timedData.update(data.sportTime, data);
        timeLineList.add(timedData);
        updateData();
    }

    /**
     * Adds the footer only when the network_sync flag is on and the time is positive; otherwise
     * the build has no footer. It adds an auto model, so it is meant to run inside buildModels.
     */
    public void updateLastSyncTime(long lastSyncTime) {
        if (!FeatureFlags.isEnabled("network_sync")
                || lastSyncTime <= 0) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastSyncTime);
        // A new formatter per call, giving date and time with seconds in the default locale.
        final DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());

        lastSyncTimeBindingModel.setLastSyncTime(format.format(calendar.getTime()))
                .addTo(this);
    }

    @Override
    protected void buildModels(List<TimedData> timeLineList, List<TimedData> headerList) {
        final Context context = this.context;
        // Placeholder for missing values. It is also compared with the period texts to decide
        // whether that header shows.
        final String invalid = context.getString(R.string.timeline_period_invalid);

        for (TimedData timedData : headerList) {
            Object data;
            PeriodCycle period;
            PeriodPhase phase;
            switch (timedData.id) {
                case ID_LOADING:
                    // The loading row re-posts animateRefreshRunnable on every build, which
                    // rebuilds and re-posts again every 100 ms until loading is cleared by the
                    // first health data or by stopLoading.
                    if (loading) {
                        refreshText();
                        MainHandler.get().postDelayed(animateRefreshRunnable, REFRESH_DURATION);
                    }
                    break;
                // While loading, placeholder distance and calories are shown with no click
                // listener.
                case ID_HEADER_CAL: {
                    if (loading) {
                        new CaloriesHeaderModel()
                                .id(timedData.id)
                                .setDistance(invalid)
                                .setDistanceUnit(HealthUtils.getDistanceUnit(HealthApplication.getInstance()))
                                .setCalories(invalid)
                                .addTo(this);
                        continue;
                    }
                    final StepDataSource stepData = (StepDataSource) timedData.data;
                    new CaloriesHeaderModel()
                            .id(timedData.id)
                            .setClick((model, holder, itemView, position) -> onItemClick(itemView,
                                    timedData.id))
                            .setDistance(stepData == null ? "0"
                                    : HealthUtils.formatDistance(stepData, HealthApplication.getInstance()))
                            .setDistanceUnit(HealthUtils.getDistanceUnit(HealthApplication.getInstance()))
                            .setCalories(stepData == null ? "0" : "" + stepData.getTotal(DataType.Calorie))
                            .addTo(this);
                }
                break;
                case ID_HEADER_HEART_RATE: {
                    if (loading) {
                        new ItemHeaderHeartrateBindingModel()
                                .id(timedData.id)
                                .setCurrent(invalid)
                                .setMax(invalid)
                                .setMin(invalid)
                                .setRest(invalid)
                                .setTime(invalid)
                                .setPermissionVisibility(View.GONE)
                                .setHeartAreaVisibility(View.VISIBLE)
                                .addTo(this);
                        continue;
                    }
                    // request permission
                    final boolean permitted = PermissionRequest.hasPermissions(context, PERMISSIONS);
                    // Tapping without BODY_SENSORS starts a permission request. It casts context
                    // to FragmentActivity, so the constructor's context must be one for this path.
                    // Heart-rate data is refreshed only when every requested permission is
                    // granted.
                    final OnModelClickListener<ItemHeaderHeartrateBindingModel, DataBindingEpoxyModel.DataBindingHolder>
                            permissionListener =
                            (model, holder, itemView, position) -> {
                                final PermissionRequest request =
                                        PermissionRequest.with((FragmentActivity) context);
                                request.setRationale(R.string.permission_rationale_notify);
                                request.setSettingExplain(R.string.permission_setting_explain);
                                request.request(PERMISSIONS,
                                        grantedPermissions -> {
                                            if (!PermissionRequest.isAllGranted(grantedPermissions)) {
                                                return;
                                            }
                                            HealthCommonStorage.getInstance().refreshData(
                                                    com.torsazo.health.common.data.pojo.DataType.HeartRate);
                                        }
                                );
                            };
                    final OnModelClickListener<ItemHeaderHeartrateBindingModel, DataBindingEpoxyModel.DataBindingHolder>
                            clickListener =
                            (model, holder, itemView, position) -> onItemClick(itemView,
                                    timedData.id);

                    data = timedData.data;
                    if (null == data) {
                        // With no sample, background tracking decides between an empty summary
                        // with placeholder values and a prompt row with the heart area hidden.
                        if (HealthSettings.get(context).isBackgroundTrackingEnabled()) {
                            new ItemHeaderHeartrateBindingModel()
                                    .id(timedData.id)
                                    .setCurrent(invalid)
                                    .setMax(invalid)
                                    .setMin(invalid)
                                    .setRest(invalid)
                                    .setClickListener(permitted ? clickListener : permissionListener)
                                    .setPermissionVisibility(permitted ? View.GONE : View.VISIBLE)
                                    .setHeartAreaVisibility(View.VISIBLE)
                                    .addTo(this);
                        } else {
                            new ItemHeaderHeartrateBindingModel()
                                    .id(timedData.id)
                                    .setTime(context.getString(R.string.heart_measure_click))
                                    .setPermissionVisibility(View.GONE)
                                    .setHeartAreaVisibility(View.GONE)
                                    .setClickListener(clickListener)
                                    .addTo(this);
                        }
                        continue;
                    }

                    final HeartRateSample hrSample = (HeartRateSample) data;
                    final HeartRateView.HeartSummary hrSummary = hrSample.config;

                    // Each value shows only when positive, else the placeholder. In retail mode
                    // the row gets no click listener and no permission hint. The resting area is
                    // visible only for a resting sample.
                    new ItemHeaderHeartrateBindingModel()
                            .id(timedData.id)
                            .setCurrent(hrSample.heartRate > 0 ? String.valueOf(hrSample.heartRate)
                                    : invalid)
                            .setMax(hrSummary.maxRate > 0 ? String.valueOf(hrSummary.maxRate) :
                                    invalid)
                            .setClickListener(isRetailMode ? null : (permitted ? clickListener : permissionListener))
                            .setMin(hrSummary.minRate > 0 ? String.valueOf(hrSummary.minRate) :
                                    invalid)
                            .setRest(hrSummary.restRate > 0 ? String.valueOf(hrSummary.restRate) :
                                    invalid)
                            .setTime(HealthUtils.formatTimeAgo(hrSample.timestamp))
                            .setPermissionVisibility(!isRetailMode && !permitted ? View.VISIBLE : View.GONE)
                            .setHeartAreaVisibility(hrSample.resting ? View.VISIBLE : View.GONE)
                            .addTo(this);
                }
                break;
                case ID_HEADER_PERIOD: {
                    data = timedData.data;
                    if (null == data) {
                        continue;
                    }
                    period = (PeriodCycle) data;
                    final String[] periodTexts = HealthUtils.getCycleTexts(period);
                    // Both cycle texts being the placeholder means there is no usable cycle, so
                    // the header is left out.
                    if (invalid.equals(periodTexts[0]) && invalid.equals(periodTexts[1])) {
                        continue;
                    }
                    phase = period.getPhase(System.currentTimeMillis());
                    new ItemHeaderPeriodBindingModel()
                            .id(timedData.id)
                            .setClickListener((model, holder, itemView, position) -> onItemClick(itemView,
                                    timedData.id))
                            .setPeriodIcon(getPhaseDrawableRes(phase))
                            .setDayLeft(periodTexts[0])
                            .setDayNow(periodTexts[1])
                            .addTo(this);
                }
                break;
            }
        }
        // index is raised for every entry with non-null data before the switch, including a
        // progress entry whose card is then not added. The top flag follows that count.
        int index = -1;
        for (TimedData timedData : timeLineList) {
            if (null == timedData.data) {
                continue;
            }
            ++index;
            switch (timedData.id) {
                case ID_MOOD:
                    final MoodRecord moodRecord = (MoodRecord) timedData.data;
                    new MoodCardModel()
                            .id(moodRecord.time)
                            .setTitleTime(HealthUtils.formatDateTime(timedData.time))
                            .setMoodIcon(HealthUtils.getMoodIconRes(moodRecord.type))
                            .setMoodText(HealthUtils.getMoodName(moodRecord.type))
                            .setTopVisible(isNotTop(index))
                            .addTo(this);
                    break;
                case ID_SLEEP:
                    final SleepRecord sleepRecord = (SleepRecord) timedData.data;

                    // The in-bed duration is converted to minutes before formatting the card text.
                    int sleepDuring = SleepUtils.toMinutes(
                            sleepRecord.getDuration(SleepRecord.TimeType.InBed));
                    new SleepCardModel()
                            .id(sleepRecord.startTime)
                            .setTitleTime(HealthUtils.formatDateTime(timedData.time))
                            .setSleepDuring(
                                    SleepUtils.formatDuration(context, sleepDuring)
                                            .toString())
                            .setBoundListener((model, holder, position) ->
                                    ((SleepView) holder.getDataBinding().getRoot().findViewById(R.id.sleep_view))
                                            .setSleepRecord(sleepRecord))
                            .setClick((model, holder, itemView, position) -> onItemClick(itemView,
                                    timedData.id))
                            .setTopVisible(isNotTop(index))
                            .addTo(this);
                    break;
                case ID_SPORT:
                    SportSummary data2 = (SportSummary) timedData.data;
                    new OutdoorRunCardModel()
                            .id(timedData.id)
                            .setTitleTime(HealthUtils.formatDateTime(timedData.time))
                            .setCalories(data2.calories + "")
                            .setHeartRate(data2.heartRate + "")
                            .setTime(data2.sportTime + "")
                            .setClick((model, holder, itemView, position) -> onItemClick(itemView,
                                    timedData.id))
                            .setTopVisible(isNotTop(index))

                            .addTo(this);
                    break;
                case ID_HEALTH_PROGRESS:

                    // True only when all three goals were reached at or before dayStart + 15 h.
                    final boolean closedHealth = activeCompletedBeforeProgress
                            && exerciseCompletedBeforeProgress && stepCompletedBeforeProgress;
                    final boolean progressTime = timedData.time <= System.currentTimeMillis();
                    // Precedence makes this isRetailMode || (!closedHealth && progressTime).
                    // Retail mode always shows the card; otherwise it appears once dayStart + 15 h
                    // has passed and at least one goal was not met by then.
                    if (isRetailMode || !closedHealth && progressTime) {
                        final Pair<StepDataSource, HealthViewModel.ActivityGoal> progress
                                = (Pair<StepDataSource, HealthViewModel.ActivityGoal>) timedData.data;
                        final StepDataSource dataSource = progress.first;
                        // Totals are limited to the first 15 hours after the source's start time
                        // in seconds; a start of S gives until = S + 54000.
                        final int until = (int) (dataSource.getStartTime()
                                + TimeUnit.MILLISECONDS.toSeconds(HEALTH_END_TIME));
                        final int step = dataSource.getTotal(DataType.Step, until);
                        final int exercise = dataSource.getTotal(DataType.Exercise, until);
                        final int active = dataSource.getTotal(DataType.Active, until);
                        new HealthProgressCardModel()
                                .id(timedData.id)
                                .setBindListener((model, holder, position) -> {
                                    final ProgressView view = holder.getDataBinding().getRoot().findViewById(
                                            R.id.progress);
                                    HealthUtils.updateProgressValues(view, step, exercise, active,
                                            progress.second);
                                })
                                .setTitleTime(HealthUtils.formatDateTime(timedData.time))
                                .setTopVisible(isNotTop(index))
                                .setStep(step + "")
                                .setExercise(TimeConverter.secondsToMinutes(exercise) +
                                        "")
                                .setActive(active + "")
                                .addTo(this);
                    }
                    break;
                case ID_TIME_TITLE:
                    // This reads the field rather than the parameter; both are the same list when
                    // the build comes from updateData.
                    if (hasValidData(this.timeLineList)) {
                        new TimelineTitleGoneModel()
                                .id(timedData.time)
                                .addTo(this);
                    } else {
                        new TimelineTitleVisibleModel()
                                .id(timedData.time)
                                .addTo(this);
                    }
                    break;
                case ID_GOAL_COMPLETION:
                    final GoalData data3 = (GoalData) timedData;
                    // From its uses, the array holds the title string, text color, unit string and
                    // progress drawable at indices 0 to 3.
                    final int[] resId = GoalData.getGoalResources(data3.goalType);

                    new GoalCompletionCardModel()
                            .id(data3.time, data3.goalType)
                            .textColor(context.getResources().getColor(resId[1]))
                            .progressDrawable(context.getDrawable(resId[3]))
                            .titleTime(
                                    HealthUtils.formatDateTime(
                                            data3.time))
                            .topVisible(isNotTop(index))
                            .title(context.getString(resId[0]))
                            .content(String.valueOf(timedData.data))
                            .unit(context.getString(resId[2]))
                            .addTo(this);
                    break;
                case ID_HEART_WARNING: {
                    final HeartRateSession item = (HeartRateSession) timedData.data;
                    final int icon;
                    final int title;
                    // maxHeartRate is compared with warning type codes. The two upper-limit codes
                    // select the up icon and upper title; any other value gets the down ones.
                    if (item.maxHeartRate
                            == com.torsazo.health.common.data.pojo.DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                            || item.maxHeartRate
                            == com.torsazo.health.common.data.pojo.DataType.HeartRateWarningFitnessUpperLimit.getTypeCode()) {
                        icon = R.drawable.ic_heart_up;
                        title = R.string.heart_warning_upper_title;
                    } else {
                        icon = R.drawable.ic_heart_down;
                        title = R.string.heart_warning_lower_title;
                    }

                    final int type;
                    // The rest upper or rest lower code selects the rest label; every other value
                    // is labelled fitness.
                    if (item.maxHeartRate
                            == com.torsazo.health.common.data.pojo.DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                            || item.maxHeartRate
                            == com.torsazo.health.common.data.pojo.DataType.HeartRateWarningRestLowerLimit.getTypeCode()) {
                        type = R.string.hr_warning_rest_type;
                    } else {
                        type = R.string.hr_warning_fitness_type;
                    }
                    final String startTime = dateFormat.format(new Date(item.startTime));
                    final String endTime = dateFormat.format(new Date(item.endTime));

                    new HeartWarningCardModel()
                            .id(item.startTime)
                            .setHeartRate(item.averageHeartRate + "")
                            .setTopVisible(isNotTop(index))
                            .setWarningTypeIcon(icon)
                            .setClickListener((model, holder, itemView, position) -> {
                                // The minHeartRate string is set as a tag on the view under
                                // item_id before the click is forwarded, so the listener can read
                                // it from the view.
                                itemView.setTag(R.id.item_id, item.minHeartRate + "");
                                onItemClick(itemView, timedData.id);
                            })
                            .setWarningType(type)
                            .setTitleTime(
                                    HealthUtils.formatDateTime(
                                            item.startTime))
                            .setWarningDuring(
                                    String.format(Locale.US, "%s-%s", startTime, endTime))
                            .setTitleText(context.getString(title))
                            .addTo(this);
                }
                break;
            }
        }

        // Added on every build, after all timeline cards.
        settingBindingModel.clickListener((model, holder, itemView, position) ->
                onItemClick(itemView, ID_SETTINGS))
                .addTo(this);
        // The last-sync entry lives only in sparseArray, so its time is read from there.
        updateLastSyncTime(sparseArray.get(ID_LAST_SYNC_TIME).time);
    }

    /**
     * Sums bucket values in ascending key order (seconds) for keys before nowInSeconds. It stops
     * at the first bucket where the total reaches goalMax.
     */
    private void goalCompletionAnalysis(SparseArray<Float> data, int nowInSeconds, int goalMax,
            int goalType) {
        // Reaching the goal always ends the scan. If that bucket's hour has not finished, no card
        // is added and the flag stays false.
        int finalI = data.size();
        int totalBefore = 0;
        for (int i = 0; i < finalI; ++i) {
            int key = data.keyAt(i);
            if (key >= nowInSeconds) {
                break;
            } else {
                // Each bucket is rounded before adding, so a bucket below 0.5 contributes nothing.
                totalBefore += Math.round(data.valueAt(i));
                if (totalBefore >= goalMax) {
                    // Rounds up to the end of the bucket's hour. Example: key 7300 gives 7300 +
                    // 3600 - 100 = 10800, and a key exactly on the hour, 7200, also gives 10800.
                    long time = key + TimeUnit.HOURS.toSeconds(1) - (key
                            % TimeUnit.HOURS.toSeconds(1));
                    // Completion is reported only for an hour that has already ended, compared in
                    // seconds with now.
                    if (time <= nowInSeconds) {
                        long timeInMillis = TimeUnit.SECONDS.toMillis(time);
                        if (goalType == 2) {
                            // The exercise total passes through secondsToMinutes before it becomes
                            // the card value, matching the minutes goal.
                            totalBefore = TimeConverter.secondsToMinutes(totalBefore);
                            exerciseCompletedBeforeProgress = isBeforeProgress(timeInMillis);
                        } else if (goalType == 1) {
                            stepCompletedBeforeProgress = isBeforeProgress(timeInMillis);
                        }
                        GoalData goalData = new GoalData(ID_GOAL_COMPLETION);
                        goalData.updateWithGoal(timeInMillis, totalBefore, goalType);
                        timeLineList.add(goalData);
                    }
                    return;
                }
            }
        }
    }

    /**
     * The first counted timeline entry gets setTopVisible(false); every later one gets true.
     */
    private boolean isNotTop(final int index) {
        return index != 0;
    }

    /**
     * Each run first drops any other queued copies of itself. Posts from several builds during
     * loading therefore collapse into the single one the next rebuild makes.
     */
    private final Runnable animateRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            MainHandler.get().removeCallbacks(this);
            updateData();
        }
    };

    /**
     * Receives clicks from cards and headers along with the ID_ constant of the clicked item.
     */
    public interface OnItemClickListener {
        void onItemClick2(View view, int id);
    }
}
