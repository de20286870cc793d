/*
 * Schedules the timer jobs with step data enabled, then runs each job by hand with all jobs
 * cancelled first, so that any pending job afterwards was rescheduled by the service. Job 0 must
 * start a sensor flush on the session and a flush on the health data service, then put itself
 * back. Job 1 must start one service and reschedule itself. With step data disabled, stopping job
 * 0 must bring back job 0 alone.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.health.JobParams;
import com.torsazo.wear.info.PrivacySettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTaskServiceTest {
    private final Application context = ApplicationProvider.getApplicationContext();

    /**
     * Drains Robolectric's queue of started services, so each call returns only the starts made
     * since the previous call.
     */
    private List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent next; (next = shadowOf(context).getNextStartedService()) != null; ) {
            intents.add(next);
        }
        return intents;
    }

    @Test
    public void jobsFlushTheSessionAndTheDataServiceAndComeBack() {
        PrivacySettings.getInstance(context).setEnabled("data_step", true);
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        TimerTaskService.scheduleAll(context);
        JobInfo halfHour = jobs.getPendingJob(0);
        // Thirty minutes is 1,800,000 ms, checked with one second of tolerance.
        assertEquals(30 * 60 * 1000L, halfHour.getMinLatencyMillis(), 1000);
        JobInfo activeNotify = jobs.getPendingJob(1);
        assertNotNull(activeNotify);

        TimerTaskService service = Robolectric.setupService(TimerTaskService.class);
        // Throws away the starts made during setup, so that flushes holds only what job 0 started.
        started();
        jobs.cancelAll();
        // A false return from onStartJob tells the scheduler the work is already done and needs no
        // jobFinished call.
        assertFalse(service.onStartJob(JobParams.of(0)));
        List<Intent> flushes = started();
        assertEquals("command_flush_sensor", flushes.get(0).getStringExtra("service_command"));
        assertEquals(HealthDataService.class.getName(), flushes.get(1).getComponent().getClassName());
        assertEquals("command_flush", flushes.get(1).getStringExtra("command"));
        assertNotNull(jobs.getPendingJob(0));

        service.onStartJob(JobParams.of(1));
        assertEquals(1, started().size());
        assertNotNull(jobs.getPendingJob(1));

        // With step data off, a stopped job brings back the half-hour chain alone.
        PrivacySettings.getInstance(context).setEnabled("data_step", false);
        jobs.cancelAll();
        // Returning false asks the scheduler not to retry, so the pending job 0 seen next comes
        // from the service's own rescheduling.
        assertFalse(service.onStopJob(JobParams.of(0)));
        assertNotNull(jobs.getPendingJob(0));
        assertNull(jobs.getPendingJob(1));
    }
}
