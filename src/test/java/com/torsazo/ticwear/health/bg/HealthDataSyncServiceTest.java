/*
 * Schedules the hourly health-data sync job and checks the pending job's interval. It then runs
 * the service's onStartJob by hand, drains the main looper and expects the job to report itself
 * finished.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.health.JobParams;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDataSyncServiceTest {
    @Test
    public void hourlyJobSyncsAndFinishes() {
        Context context = ApplicationProvider.getApplicationContext();
        HealthDataSyncService.schedule(context);
        // Job id 10 is the id this test expects schedule to use. If no job with that id is
        // pending, the lookup returns null and the next line throws instead of failing an
        // assertion.
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(10);
        assertEquals(TimeUnit.HOURS.toMillis(1), job.getIntervalMillis());

        HealthDataSyncService service = Robolectric.setupService(HealthDataSyncService.class);
        assertTrue(service.onStartJob(JobParams.of(10)));
        // Work posted to the main looper during onStartJob runs only when the looper is idled, so
        // without this the finished flag would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
    }
}
