/*
 * Keeps two self-renewing one-shot jobs running through JobScheduler: job 1 fires near minute 48
 * of every hour while both active preferences are on, and job 0 fires roughly every half hour.
 * scheduleAll starts or cancels the chains, and enqueueJob turns a trigger time into a scheduling
 * window. When a job runs, onStartJob flushes sensor data, asks for a data flush only on job 0,
 * and then enqueues the next run of the same chain. onStopJob calls scheduleAll so a stopped job
 * does not end its chain.
 */
package com.torsazo.ticwear.health.bg;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import health.util.DayUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimerTaskService extends JobService {

    /**
     * Cancels job 1 when either preference is off, so a pending hourly run cannot fire after the
     * user disables it; the half-hour chain is always scheduled.
     */
    public static void scheduleAll(Context context) {
        if (HealthPreferences.getInstance(context).isActiveNotifyEnabled()
                && HealthPreferences.getInstance(context).isActiveEnabled()) {
            scheduleActiveNotify(context);
        } else {
            ((JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                    .cancel(1);
        }

        scheduleHalfHourUpdate(context);
    }

    private static void scheduleActiveNotify(Context context) {
        Calendar now = Calendar.getInstance();

        // Next trigger is at minute 48 of the current or the next hour
        Calendar trigger = Calendar.getInstance();
        trigger.set(Calendar.MINUTE, 48);
        trigger.set(Calendar.SECOND, 0);
        trigger.set(Calendar.MILLISECOND, 0);

        // Uses the minute only, so 10:20 triggers at 10:48, while 10:48:00 or 10:50 moves to
        // 11:48.
        if (now.get(Calendar.MINUTE) >= 48) {
            trigger.add(Calendar.HOUR_OF_DAY, 1);
        }

        // The deadline is 4 minutes after the trigger, so the job must run between minute 48 and
        // minute 52.
        enqueueJob(context, now, trigger, 4, 1);
    }

    private static void scheduleHalfHourUpdate(Context context) {
        Calendar now = Calendar.getInstance();
        // The trigger is 30 minutes from now and the deadline 15 minutes later, so each run lands
        // 30 to 45 minutes after the previous one.
        enqueueJob(context, now, DayUtils.calendarAt(
                now.getTimeInMillis() + TimeUnit.MINUTES.toMillis(30)), 15, 0);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        int id = params.getJobId();
        LogUtil.d("health.timer", "onStartJob, %s", jobName(id));

        HealthSessionService.flushSensorData(this);

        // Only job 0 requests the data flush; job 1 only flushes sensor data.
        if (id == 0) {
            HealthDataService.requestFlush(this);
        }

        // Re-enqueuing here is what keeps each chain going, because each job is scheduled once and
        // not as periodic.
        if (id == 1) {
            scheduleActiveNotify(this);
        } else {
            scheduleHalfHourUpdate(this);
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtil.e("health.timer", "onStopJob, %s", jobName(params.getJobId()));

        // A stopped job is not retried here, so the chains are enqueued again per the preferences.
        scheduleAll(this);
        return false;
    }

    private static void enqueueJob(Context context, Calendar now, Calendar trigger,
                                   int latency, int id) {
        // From 10:20:30 to a 10:48:00 trigger the latency is 1,650,000 ms, and a 4 minute limit
        // makes the deadline 1,890,000 ms.
        long latencyMillis = trigger.getTimeInMillis() - now.getTimeInMillis();
        long latencyLimitMillis = latencyMillis + TimeUnit.MINUTES.toMillis(latency);

        LogUtil.d("health.timer", "schedule %s on %s, trigger at %s," + 
                " with deadline delay %d min",
                jobName(id), now.getTime(), trigger.getTime(), latency);

        ComponentName componentName = new ComponentName(context, TimerTaskService.class);
        JobInfo job = new JobInfo.Builder(
                id, componentName)

                .setMinimumLatency(latencyMillis)
                .setOverrideDeadline(latencyLimitMillis)
                .build();

        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Cancelling first drops any pending job with this id, so each id has at most one pending
        // run.
        jobScheduler.cancel(id);
        jobScheduler.schedule(job);
    }

    private static String jobName(int id) {
        // Every id other than 1 is named HalfHourUpdate, including unknown ids.
        return (id == 1) ? "ActiveNotify" : "HalfHourUpdate";
    }
}
