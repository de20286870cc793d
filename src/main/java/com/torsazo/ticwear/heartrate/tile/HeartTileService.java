/*
 * Serves the heart-rate tile: the overrides b, c and a build RemoteViews, wrap them in TileData
 * and pass it to a(tileId, tileData). With BODY_SENSORS granted, b creates the view models and a
 * TileMonitorView and subscribes to their live values and to the background_hrm setting. Each
 * change is stored in a field and answered with an update request through TileRefresher.
 * updateTile then reads those shared fields in applyTileData to fill the text and the chart.
 * Without the permission, simulated data is used, nothing is subscribed, and a undoes the
 * subscriptions only when b made them.
 */
package com.torsazo.ticwear.heartrate.tile;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.ContentObserver;
import android.text.TextUtils;
import android.widget.RemoteViews;

import health.lifecycle.Subscribers;
import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.DayUtils;
import heartrate.analysis.HeartRateAnalyzer;
import heartrate.analysis.HeartRateSimulator;
import heartrate.model.HeartRateSample;
import heartrate.model.RestingRange;
import lib.core.wear.settings.AppSettings;
import lib.health.app.permission.PermissionRequest;

import com.google.android.clockwork.tiles.TileData;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.HeartRateProfile;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.ticwear.heartrate.HeartRateActivity;
import com.torsazo.ticwear.heartrate.HeartRateResourceIds;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.IdRes;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.RequestPermissionActivity;
import com.torsazo.ticwear.heartrate.mvpview.TileMonitorView;
import com.torsazo.ticwear.heartrate.notification.WarningSettings;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.heartrate.viewmodel.HeartRateSummaryViewModel;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel;
import com.torsazo.wear.info.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(23)
public class HeartTileService extends com.google.android.clockwork.tiles.f {
    private static final String TAG = "heart.tile.service";
    private static final String[] requiredPermission = {
            "android.permission.BODY_SENSORS"
    };
    /**
     * Holds every live-data subscription made in subscribeToViewModels, so clearSubscriptions can
     * drop them all in one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    MonitorViewModel monitorViewModel;
    HeartRateSummaryViewModel dataViewModel;
    TileMonitorView mvpView;
    /**
     * The latest values from the subscriptions or from loadDummyData, read by applyTileData on
     * each rebuild; heartValue starts at 0, which is shown as the invalid text.
     */
    HeartRateLevel heartRateLevel = HeartRateLevel.NONE;
    int heartValue;
    String stateText;
    HeartRateView.HeartSummary summary;
    List<HeartRateSample> history;
    /**
     * Tile id recorded by b and a; the settings observer has no id of its own and redraws this
     * one.
     */
    int focusedTileId;
    /**
     * Permission result taken in b and kept, so a tears down exactly what b set up even if the
     * grant changes in between.
     */
    boolean hasPermission;
    /**
     * Fires when the app_ctrl/background_hrm setting changes and rebuilds the tile at once,
     * without going through TileRefresher.
     */
    private ContentObserver backgroundHrmObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            updateTile(focusedTileId);
        }
    };

    private String getTileName() {
        return "heartrate_tile";
    }

    /**
     * Fills the shared fields with simulated samples, one resting range covering all of today and
     * a fixed reading of 77, so the permission-less layout has values when applyTileData runs.
     */
    private void loadDummyData() {
        long currentTime = System.currentTimeMillis();
        long todayStart = DayUtils.startOfDay(currentTime).getTimeInMillis();
        List<HeartRateSample> dummyHrHistory = HeartRateSimulator.generateSamples(currentTime);
        List<RestingRange> dummyRestingRanges = new ArrayList<>();
        dummyRestingRanges.add(new RestingRange(todayStart, todayStart + TimeUnit.DAYS.toMillis(1)));

        summary = HeartRateAnalyzer.summarize(dummyHrHistory, dummyRestingRanges);
        history = dummyHrHistory;
        heartValue = 77;
        heartRateLevel = HeartRateLevel.levelOf(heartValue, 25);
        stateText = getString(HeartRateStringIds.heart_rate_test_minutes_before, 5);
    }

    /**
     * Builds a tile from freshly simulated data held only in locals. Unlike loadDummyData it
     * leaves the shared fields untouched, and the local stateText shadows the field.
     */
    private void updateDummyTile(int tileId) {
        RemoteViews views = buildRemoteViews();

        long currentTime = System.currentTimeMillis();
        long todayStart = DayUtils.startOfDay(currentTime).getTimeInMillis();
        List<HeartRateSample> dummyHrHistory = HeartRateSimulator.generateSamples(currentTime);
        List<RestingRange> dummyRestingRanges = new ArrayList<>();
        dummyRestingRanges.add(new RestingRange(todayStart, todayStart + TimeUnit.DAYS.toMillis(1)));

        HeartRateView.HeartSummary dummySummary =
                HeartRateAnalyzer.summarize(dummyHrHistory, dummyRestingRanges);
        HeartRateLevel dummyHrLevel = HeartRateLevel.levelOf(77, 25);
        String stateText = getString(HeartRateStringIds.heart_rate_test_minutes_before, 5);

        // monitor
        views.setTextViewText(IdRes.heart_value, String.valueOf(77));
        views.setTextViewText(
                IdRes.heart_level,
                getString(HeartRateLevel.getHeartRateString(dummyHrLevel))
        );
        views.setTextColor(
                IdRes.heart_level, getColor(HeartRateLevel.getHeartRateColor(dummyHrLevel)));
        views.setTextViewText(
                IdRes.heart_state, stateText);

        // summary
        views.setTextViewText(
                IdRes.heart_max_value, String.valueOf(dummySummary.maxRate));
        views.setTextViewText(
                IdRes.heart_min_value, String.valueOf(dummySummary.minRate));
        views.setTextViewText(
                IdRes.heart_rest_value, String.valueOf(dummySummary.restRate));

        int widthPixel = getResources().getDisplayMetrics().widthPixels;
        int widthPadding = getResources()
                .getDimensionPixelSize(HeartRateResourceIds.hr_info_padding);
        // Chart width is the screen width less padding on both sides; for example, 390 px with 20
        // px padding gives 350 px.
        int chartWidth = widthPixel - widthPadding * 2;
        int chartHeight =
                getResources()
                        .getDimensionPixelSize(HeartRateResourceIds.heart_rate_chart_tile_height);

        views.setImageViewBitmap(
                IdRes.heart_chart,
                HeartChartRenderer.renderChart(
                        this, chartWidth, chartHeight, dummySummary, dummyHrHistory, 25)
        );

        // get tile data from view
        TileData.b_2 builder = new TileData.b_2();
        builder.a(views);
        TileData tileData = builder.a();

        // Same hand-off as updateTile: the built RemoteViews become TileData for this id.
        a(tileId, tileData);
    }

    /**
     * Rebuilds the views from scratch on each call, picking layout and click targets first and
     * then filling them from the shared fields; nothing from earlier TileData is reused.
     */
    private void updateTile(int tileId) {
        RemoteViews views = buildRemoteViews();
        applyTileData(views);
        TileData.b_2 builder = new TileData.b_2();
        builder.a(views);
        TileData tileData = builder.a();

        a(tileId, tileData);
    }

    /**
     * Each callback only stores its value and asks TileRefresher to update tileId. Drawing happens
     * in updateTile, which reads all the fields together, so each rebuild shows the newest value
     * of every field.
     */
    private void subscribeToViewModels(final int tileId) {
        // map mvp viewModel to mvp view
        mvpView.onDataReady(monitorViewModel);

        // Level, status and rate come from mvpView, which was given monitorViewModel just above;
        // the summary and the day samples come from dataViewModel.
        subscriptions.add(
                Subscribers.subscribe(
                        mvpView.getLevelLive(),
                        value -> {
                            heartRateLevel = value;
                            TileRefresher.getInstance(this).requestUpdate(tileId);
                        })
        );

        subscriptions.add(Subscribers.subscribe(
                mvpView.getStatusLive(),
                value -> {
                    stateText = value;
                    TileRefresher.getInstance(this).requestUpdate(tileId);
                }
        ));

        subscriptions.add(Subscribers.subscribe(
                mvpView.getHeartRateLive(),
                value -> {
                    heartValue = value;
                    TileRefresher.getInstance(this).requestUpdate(tileId);
                }
        ));

        subscriptions.add(Subscribers.subscribe(
                dataViewModel.getHeartRateToday(),
                value -> {
                    // Until this first emits, summary stays null and applyTileData skips the three
                    // summary numbers.
                    summary = value;
                    TileRefresher.getInstance(this).requestUpdate(tileId);
                }
        ));

        subscriptions.add(Subscribers.subscribe(
                dataViewModel.getDaySamples(),
                value -> {
                    history = value;
                    TileRefresher.getInstance(this).requestUpdate(tileId);
                }
        ));
    }

    @Override
    protected void b(int tileId) {
        LogUtil.log(TAG, "onTileFocus(%d)", tileId);
        // Read before super.b and stored, because a relies on this same value to decide whether to
        // tear down.
        hasPermission = PermissionRequest.hasPermissions(this, requiredPermission);
        super.b(tileId);

        // Set before any subscription or observer exists, so their redraws target this tile.
        focusedTileId = tileId;

        // load dummy data
        if (!hasPermission) {
            loadDummyData();
        } else {
            HeartRateLogTracker.get().getLogWriter().onPageStart(getTileName());
            HeartRateLogTracker.get().getLogWriter().onPageShown(getTileName());

            // New view models and a new view are made on every call, so those from an earlier b
            // must already have been unsubscribed in a.
            monitorViewModel = new MonitorViewModel(this);
            dataViewModel = new HeartRateSummaryViewModel(this);
            mvpView = new TileMonitorView(this);

            monitorViewModel.subscribe();
            dataViewModel.subscribe();

            // Paired with the unregister call in the blur handler; both happen only when
            // hasPermission is true.
            AppSettings.getInstance(getApplicationContext()).registerObserver(
                    "app_ctrl", "background_hrm", backgroundHrmObserver);

            subscribeToViewModels(tileId);
        }

        // Draws once right away with whatever the fields hold, real or dummy, instead of waiting
        // for a subscription to fire.
        updateTile(tileId);
    }

    @Override
    protected void c(int tileId) {
        LogUtil.log(TAG, "onTileUpdate(%d)", tileId);
        // Ids that pass the static d check get a tile built from freshly simulated data; all other
        // ids are rebuilt from the shared fields.
        if (com.google.android.clockwork.tiles.f.d(tileId)) {
            LogUtil.log(TAG, "isIdForDummyData(%d)", tileId);
            updateDummyTile(tileId);
        } else {
            updateTile(tileId);
        }
    }

    @Override
    protected void a(int tileId) {
        LogUtil.log(TAG, "onTileBlur(%d)", tileId);
        super.a(tileId);
        focusedTileId = tileId;

        // Must match the branch in the focus handler. The view models, subscriptions and observer
        // exist only when hasPermission was true there.
        if (hasPermission) {
            HeartRateLogTracker.get().getLogWriter().onPageEnd(getTileName());
            HeartRateLogTracker.get().getLogWriter().onPageHidden(getTileName());
            // Subscriptions are dropped first, then the view models unsubscribe and the settings
            // observer is removed, undoing b in reverse order.
            clearSubscriptions();
            monitorViewModel.unsubscribe();
            dataViewModel.unsubscribe();
            AppSettings.getInstance(getApplicationContext()).unregisterObserver(backgroundHrmObserver);
        }
    }

    private RemoteViews buildRemoteViews() {
        // Checked again instead of read from the field, so a grant made after b already picks the
        // on/off layout at the next rebuild.
        boolean hasPermission = PermissionRequest.hasPermissions(this, requiredPermission);
        // Granted with tracking enabled gives heart_tile_hrm_on; granted with tracking disabled
        // gives heart_tile_hrm_off; not granted gives heart_tile_hrm_permission_off.
        RemoteViews views = new RemoteViews(
                getPackageName(),
                hasPermission ?
                        WarningSettings.isTrackingEnabled(getApplicationContext()) ?
                                LayoutResources.heart_tile_hrm_on :
                                LayoutResources.heart_tile_hrm_off :
                        LayoutResources.heart_tile_hrm_permission_off);

        Intent gotoActivityIntent = null;
        if (a()) { // retail mode
            gotoActivityIntent = new Intent(this, HeartRateActivity.class);
            gotoActivityIntent.addCategory("com.google.android.clockwork.RETAIL");
        } else if (hasPermission) {
            gotoActivityIntent = new Intent(this, HeartRateActivity.class);
            gotoActivityIntent.putExtra("launch_from", 2);
        }

        if (gotoActivityIntent != null) {
            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            gotoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
            // extras instead of keeping stale ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0, gotoActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(IdRes.goto_heart, pendingIntent);
        }

        setSettingsIntent(views, "com.torsazo.heart.SETTINGS");

        return views;
    }

    /**
     * With permission the settings button fires an implicit intent for the given action; without
     * it, it opens RequestPermissionActivity. Request code 0 is shared with the goto intent, but
     * the two intents differ in component or action, so they remain separate PendingIntents.
     */
    private void setSettingsIntent(RemoteViews views, String action) {
        Intent intent = new Intent();
        if (PermissionRequest.hasPermissions(this, requiredPermission)) {
            intent.setAction(action);
        } else {
            intent.setClass(this, RequestPermissionActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(IdRes.setting, pendingIntent);
    }

    private void applyTileData(RemoteViews views) {

        String invalidHeart = getString(HeartRateStringIds.heart_invalid);
        // Both -1 and 0 count as no reading: a value of 72 shows "72", while 0 or -1 shows the
        // heart_invalid text.
        String title = heartValue == -1 || heartValue == 0 ? invalidHeart : String.valueOf(
                heartValue);
        views.setTextViewText(IdRes.heart_value, title);

        // NONE shows the heart_unit text and keeps the layout's text color; any other level shows
        // its own name in its own color.
        views.setTextViewText(
                IdRes.heart_level,
                getString(
                        heartRateLevel == HeartRateLevel.NONE ?
                                HeartRateStringIds.heart_unit :
                                HeartRateLevel.getHeartRateString(heartRateLevel)));
        if (heartRateLevel != HeartRateLevel.NONE) {
            views.setTextColor(IdRes.heart_level,
                    getColor(HeartRateLevel.getHeartRateColor(heartRateLevel)));
        }
        // An empty or null status leaves the text the layout already holds.
        if (!TextUtils.isEmpty(stateText)) {
            views.setTextViewText(IdRes.heart_state, stateText);
        }

        // Without a summary the three numbers keep their layout text; with one, any missing max,
        // min or rest value shows the invalid text.
        if (summary != null) {

            views.setTextViewText(
                    IdRes.heart_max_value,
                    summary.hasMax() ? String.valueOf(summary.maxRate) : invalidHeart);
            views.setTextViewText(
                    IdRes.heart_min_value,
                    summary.hasMin() ? String.valueOf(summary.minRate) : invalidHeart
            );
            views.setTextViewText(
                    IdRes.heart_rest_value,
                    summary.hasRest() ? String.valueOf(summary.restRate) : invalidHeart
            );
        }

        int widthPixel = getResources().getDisplayMetrics().widthPixels;
        int widthPadding = getResources()
                .getDimensionPixelSize(HeartRateResourceIds.hr_info_padding);
        int chartWidth = widthPixel - widthPadding * 2;
        int chartHeight =
                getResources()
                        .getDimensionPixelSize(HeartRateResourceIds.heart_rate_chart_tile_height);

        AccountInfo userInfo = AccountInfo.getInstance(this);
        // The interval comes from a profile built from the account's gender, height, weight and
        // birthday.
        int intervalMills = HeartRateProfile.create(
                userInfo.getGender(), userInfo.getHeight(), userInfo.getWeight(), userInfo.getBirthday()).interval;
        // A zero or negative interval falls back to 25 before it reaches the chart.
        if (intervalMills <= 0) {
            intervalMills = 25;
        }

        // Summary and history are passed as they stand, so either may still be null if no value
        // has arrived yet.
        views.setImageViewBitmap(
                IdRes.heart_chart,
                HeartChartRenderer.renderChart(
                        this, chartWidth, chartHeight, summary, history, intervalMills)
        );
    }

    /**
     * Drops every tile subscription, then detaches the view from the monitor view model by passing
     * null to onDataReady.
     */
    private void clearSubscriptions() {
        subscriptions.clear();
        // nullify view when no subscription
        mvpView.onDataReady(null);
    }
}
