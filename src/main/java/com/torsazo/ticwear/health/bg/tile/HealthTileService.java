/*
 * Renders a watch tile showing today's steps, calories and distance, a progress ring toward the
 * step goal, and a shortcut button to the most recent kind of workout. When b runs, it creates a
 * view model and subscribes to its daily data and goal. Each value is cached, and once both are
 * present every change rebuilds the RemoteViews and pushes them for that tile id. When a runs, it
 * tears down those subscriptions and the view model. When a() returns true, a mock view model and
 * the retail-mode activity are used instead.
 */
package com.torsazo.ticwear.health.bg.tile;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import base.core.lib.common.system.intent.IntentResolver;

import com.google.android.clockwork.tiles.TileData;
import com.google.android.clockwork.tiles.f;
import com.torsazo.android.common.utils.IoUtils;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.FitnessDbUris;
import com.torsazo.health.common.data.db.DataSession;
import com.torsazo.health.common.data.db.DataSessionTable;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.HealthActivity;
import com.torsazo.ticwear.health.RetailModeActivity;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel.ActivityGoal;
import com.torsazo.ticwear.health.viewmodel.MockHealthViewModel;
import com.torsazo.wear.health.aw.R;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.i.j;

import java.util.Locale;

import health.lifecycle.Subscribers;
import lib.core.base.health.data.daily.StepDataSource;
import lib.wear.health.common.subscription.CompositeSubscription;

/**
 * Provides tile service for health.
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public class HealthTileService extends f {
  /**
   * Log tag passed to every LogUtil.log call in this class.
   */
  private static final String TAG = "health.tile.service";

  /**
   * Set in b and unsubscribed and nulled in a, so it is null whenever no subscription is live.
   */
  private HealthViewModel controller;
  /**
   * Latest daily data from the view model; it is not reset in a, so it keeps the last value until
   * a new one arrives.
   */
  private StepDataSource healthData;
  /**
   * Latest goal from the view model; a render needs both this and healthData to be non-null.
   */
  private ActivityGoal stepGoal;
  /**
   * Holds the two subscriptions made in b so that a can cancel them together.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Renders from MockHealthViewModel's fixed data and goal rather than the cached fields, so it
   * works before any subscription has delivered; the local healthData shadows the field.
   */
  private void updateFromLoadedData(int tileId) {
    StepDataSource healthData = MockHealthViewModel.createDailyData();
    ActivityGoal goal = MockHealthViewModel.createGoal();
    RemoteViews views = buildRemoteViews();
    bindStepData(views, healthData, goal);
    pushTile(tileId, views);
  }

  /**
   * Both subscription callbacks call this, so nothing is pushed until the second of the two values
   * arrives, and after that every new value triggers a push.
   */
  private void updateIfDataReady(int tileId) {
    if (healthData != null && stepGoal != null) {
      RemoteViews views = buildRemoteViews();
      bindStepData(views, healthData, stepGoal);
      pushTile(tileId, views);
    }
  }

  @Override
  protected void a(int tileId) {
    super.a(tileId);
    LogUtil.log(TAG, "onTileBlur(%d)", tileId);

    // Subscriptions are cleared before the view model is released; b builds a fresh one on the
    // next call.
    subscriptions.clear();
    if (controller != null) {
      controller.unsubscribe();
      controller = null;
    }
  }

  @Override
  protected void b(final int tileId) {
    super.b(tileId);
    LogUtil.log(TAG, "onTileFocus(%d)", tileId);

    // A new view model is created on every b call, and a discards the previous one.
    controller = a() ? new MockHealthViewModel(this) : new HealthViewModel(this);
    controller.subscribe();
    // The lambdas capture tileId, so every push from these callbacks targets the id passed to this
    // call.
    subscriptions.add(Subscribers.subscribe(controller.getDailyData(), data -> {
      healthData = data;
      updateIfDataReady(tileId);
    }));
    subscriptions.add(Subscribers.subscribe(controller.getGoal(), goal -> {
      stepGoal = goal;
      updateIfDataReady(tileId);
    }));
  }

  @Override
  protected void c(int tileId) {
    LogUtil.log(TAG, "onTileUpdate(%d)", tileId);
    // When f.d reports true for this id, mock data is shown; otherwise the cached live values are
    // used, and nothing is pushed if they are incomplete.
    if (f.d(tileId)) {
      updateFromLoadedData(tileId);
    } else {
      updateIfDataReady(tileId);
    }
  }

  /**
   * Returns the type code of the newest session, or OutdoorRunning's code if there is no session,
   * the lookup yields nothing, or any exception is thrown.
   */
  private int getLatestSportType() {
    Cursor cursor = null;
    try {
      // query latest session
      ContentResolver resolver = getContentResolver();
      // Queries the session URI with a condition on END_TIME, orders by START_TIME, and appends "
      // LIMIT 1" so that at most one row comes back.
      cursor = com.raizlabs.android.dbflow.structure.j.a_2.a(resolver, FitnessDbUris.DATA_SESSION_URI,
          com.raizlabs.android.dbflow.sql.language.o.c(DataSessionTable.END_TIME.b(0L)),
          p.a(DataSessionTable.START_TIME).a() + " LIMIT 1");

      // fall back to the latest fitness type
      if (cursor == null) {
        // The fallback URI is tried only when the first query returns a null cursor, not when it
        // returns an empty one.
        cursor = getContentResolver().query(FitnessDbUris.LATEST_FITNESS_TYPE_URI, null, null, null, null);
      }

      if (cursor != null) {
        // The cursor row is converted to a DataSession through the model adapter that FlowManager
        // supplies for that class.
        DataSession workout = FlowManager.e(DataSession.class).h()
            .a(j.a(cursor));
        LogUtil.log(TAG, "getLatestSport %s", workout);

        // had no workout before, default outdoor running
        return (workout == null) ? ActivityType.OutdoorRunning.typeCode : workout.typeCode;
      }
    } catch (Exception e) {
      LogUtil.log(TAG, "getLatestSportType", e);
    } finally {
      // Also runs when the method returns from inside the try, so the cursor is closed on every
      // path.
      IoUtils.closeQuietly(cursor);
    }

    return ActivityType.OutdoorRunning.typeCode;
  }

  /**
   * Builds a fresh view on every render, so the fitness shortcut re-reads the latest sport type
   * each time.
   */
  private RemoteViews buildRemoteViews() {
    RemoteViews views = new RemoteViews(getPackageName(), R.layout.view_tile);

    Intent intent;
    if (a()) {
      intent = new Intent(this, RetailModeActivity.class);
      intent.addCategory("com.google.android.clockwork.RETAIL");
    } else {
      intent = new Intent(this, HealthActivity.class);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its
    // extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(R.id.content_container, pendingIntent);

    // The first resolvable action wins; if neither can be resolved, the fitness button is hidden
    // and no content query runs.
    if (IntentResolver.canResolve(this, "com.torsazo.fitness.action.MAIN")) {
      bindFitnessAction(views, "com.torsazo.fitness.action.MAIN");
    } else if (IntentResolver.canResolve(this, "com.torsazo.semantic.action.FITNESS")) {
      bindFitnessAction(views, "com.torsazo.semantic.action.FITNESS");
    } else {
      views.setViewVisibility(R.id.fitness_container, View.GONE);
    }
    return views;
  }

  /**
   * Wraps the views in TileData and passes it, with the tile id, to the inherited a(int, ...).
   */
  private void pushTile(int id, RemoteViews views) {
    TileData.b_2 builder = new TileData.b_2();
    builder.a(views);
    a(id, builder.a());
  }

  private void bindFitnessAction(RemoteViews views, String action) {
    int latestSport = getLatestSportType();
    setFitnessIcon(views, latestSport);
    Intent fIntent = new Intent(action);
    fIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // With FLAG_UPDATE_CURRENT below, this extra always carries the sport type read on the latest
    // build.
    fIntent.putExtra("sport_type", latestSport);
    PendingIntent fPendingIntent = PendingIntent.getActivity(
        HealthTileService.this, 0, fIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(R.id.fitness_container, fPendingIntent);
  }

  private void setFitnessIcon(RemoteViews views, int sportType) {
    // The outdoor-running icon is the default for its own code and for any code not matched below.
    int fitnessRes = R.drawable.ic_fitness_type_outdoorrunning;

    if (sportType == ActivityType.IndoorRunning.typeCode) {
      fitnessRes = R.drawable.ic_fitness_type_indoorrunning;
    } else if (sportType == ActivityType.FreeWorkout.typeCode) {
      fitnessRes = R.drawable.ic_fitness_type_freesworkout;
    } else if (sportType == ActivityType.OutdoorWalk.typeCode) {
      fitnessRes = R.drawable.ic_fitness_type_outdoorwalk;
    } else if (sportType == ActivityType.OutdoorBike.typeCode) {
      fitnessRes = R.drawable.ic_fitness_type_outdoorbike;
    } else if (sportType == ActivityType.Swimming.typeCode) {
      fitnessRes = R.drawable.ic_fitness_type_swimming;
    }

    views.setImageViewResource(R.id.btn_fitness, fitnessRes);
  }

  private void bindStepData(RemoteViews views, StepDataSource healthData,
      ActivityGoal goal) {
    int stepGoal = goal.stepGoal;
    int steps = healthData.getValue(DataType.Step);
    int calories = healthData.getValue(DataType.Calorie);
    int distance = healthData.getValue(DataType.Distance);
    LogUtil.log(TAG, "Update Remote view with step %d/%d, cal %d, dis %d",
        steps, stepGoal, calories, distance);

    // set progress
    ProgressRenderer render = ProgressRenderer.forContext(this);
    // Steps and goal are passed as floats; for example, 5000 of 10000 draws a half ring.
    Bitmap progressBitmap = render.renderProgress(steps, stepGoal);
    views.setImageViewBitmap(R.id.progress, progressBitmap);

    // set distance
    boolean isMile = com.torsazo.wear.util.UnitUtils.isImperial(this);
    float distanceDisplay = isMile ? com.torsazo.wear.util.UnitUtils.DistanceConverter.toMiles(distance) :
        com.torsazo.wear.util.UnitUtils.DistanceConverter.toKilometers(distance);
    // Formats with two decimals in the default locale, so 3.456 becomes "3.46", or "3,46" in
    // locales that use a decimal comma.
    views.setTextViewText(R.id.text_sum_distance, String.format(Locale.getDefault(), "%.2f", distanceDisplay));
    views.setTextViewText(R.id.text_distance_desc, isMile ? getString(R.string.distance_miles) :
        getString(R.string.health_detail_item_distance_unit));

    // set steps
    views.setTextViewText(R.id.text_sum_steps, String.valueOf(steps));
    views.setTextViewText(R.id.text_sum_calorie, String.valueOf(calories));

    // set description
    if (steps >= stepGoal) {
      views.setTextViewText(R.id.text_steps_desc, getString(R.string.health_today_goal_achieved));
      views.setTextColor(R.id.text_steps_desc, getColor(R.color.health_step_result));
      views.setViewVisibility(R.id.view_achive_goal, View.VISIBLE);
      views.setContentDescription(R.id.progress,
          getString(R.string.tile_health_details, steps, calories, distanceDisplay,
              isMile ? getString(R.string.distance_miles) :
                  getString(R.string.health_detail_item_distance_unit)));
    } else {
      views.setTextViewText(R.id.text_steps_desc, getString(R.string.health_detail_item_step_unit));
      views.setTextColor(R.id.text_steps_desc, getColor(android.R.color.secondary_text_dark));
      views.setViewVisibility(R.id.view_achive_goal, View.GONE);
      String fullText = getString(R.string.tile_health_details, steps, calories, distanceDisplay,
          isMile ? getString(R.string.distance_miles) :
              getString(R.string.health_detail_item_distance_unit));
      // Requires the formatted tile_health_details text to contain a "-"; below the goal, only the
      // part before the first one is used as the accessibility description.
      views.setContentDescription(R.id.progress, fullText.substring(0,fullText.indexOf("-")));
    }
  }
}
