/*
 * Periodic job, id 10, that runs about hourly when any network is available. It syncs stored
 * health data through DataManager and pushes the step goal to the phone. onStartJob returns true
 * so the job stays active until the sync task's callback calls jobFinished. onStopJob drops the
 * pending task's callback.
 */
package com.torsazo.ticwear.health.bg;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import fitness.base.data.common.async.Task;
import fitness.base.data.common.store.DataManager;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.data.HealthPushManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HealthDataSyncService extends JobService {
  private static final String TAG = "health.sync.job";

  private Task<Boolean> pendingSync;

  @Override
  public boolean onStartJob(final JobParameters params) {
    // Any other job id is rejected: returning false tells the scheduler no work is running.
    if (params.getJobId() != 10) {
      return false;
    }

    LogUtil.info(TAG, "Health data sync job fired, start sync");
    pendingSync = Task.observe(DataManager.getInstance().sync(false), done -> {
      LogUtil.debug(TAG, "Health data sent? %s", done);
      // Passing false means this run needs no retry; the periodic schedule carries on regardless.
      jobFinished(params, false);
    });

    HealthPushManager.getInstance().pushGoalToPhone();

    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    if (pendingSync != null) {
      pendingSync.clear();
    }

    // Returning false tells the scheduler not to retry the stopped run. The job still fires at its
    // next period.
    return false;
  }

  public static void schedule(Context context) {
    int interval = 1;
    LogUtil.info(TAG, "Health data sync job scheduled on %s with period of %d hours", new Date(), interval);

    ComponentName serviceName = new ComponentName(context, HealthDataSyncService.class);
    JobInfo.Builder builder = new JobInfo.Builder(10, serviceName);
    // With interval 1, the period is TimeUnit.HOURS.toMillis(1) = 3,600,000 ms.
    builder.setPeriodic(TimeUnit.HOURS.toMillis(interval)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (scheduler != null) {
      scheduler.schedule(builder.build());
    }
  }
}
