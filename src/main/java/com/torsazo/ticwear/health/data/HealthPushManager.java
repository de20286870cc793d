/*
 * Provides one lazily built manager that syncs health data through the sync HealthDataManager,
 * built on the core manager, with its data source reading points through HealthRecordLoader.
 * pushGoalToPhone sends the step goal and today's step count to the phone, and does nothing when
 * no phone is connected.
 */
package com.torsazo.ticwear.health.data;

import android.annotation.SuppressLint;

import shared.health.common.base.util.PhoneMessenger;
import shared.health.common.data.sync.HealthDataManager;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.core.data.pojo.StepGoal;
import com.torsazo.ticwear.health.utils.HealthPreferences;

public class HealthPushManager extends HealthDataManager {
  @SuppressLint("StaticFieldLeak")
  private static volatile HealthPushManager instance;

  private HealthPushManager() {
    super(lib.common.health.core.data.HealthDataManager.getInstance());

    dataSource.setQuery(new HealthRecordLoader(context));
  }

  /**
   * Double-checked locking on the class, with the volatile field, makes concurrent first calls
   * build only one instance.
   */
  public static HealthPushManager getInstance() {
    if (instance == null) {
      synchronized (HealthPushManager.class) {
        if (instance == null) {
          instance = new HealthPushManager();
        }
      }
    }

    return instance;
  }

  @Override
  protected void onInitialize() {
    super.onInitialize();
  }

  public void pushGoalToPhone() {
    if (!PhoneMessenger.getInstance().isConnected()) {
      return;
    }

    StepGoal goal = new StepGoal();
    goal.goal = HealthPreferences.getInstance(context).getStepGoal();
    goal.current_step = getTodayStats().getValue(DataType.Step);

    PhoneMessenger.getInstance()
      .send("/health/cmd_new_wear_push_to_phone", goal);
  }
}
