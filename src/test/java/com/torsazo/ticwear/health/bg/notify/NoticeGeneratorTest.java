/*
 * Tests how NoticeGenerator picks notices from a day of step data, with its clock fixed by an
 * anonymous subclass. Each case builds a StepDataSource for today, hands it and the shared
 * preferences to a generator whose wall time is chosen and whose uptime is ten hours, and calls
 * collectNotices. The cases cover the 80 % goal notice, its done flag, the quiet night, the single
 * celebration when every goal is met, and the hourly sitting reminder.
 */
package com.torsazo.ticwear.health.bg.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.info.PrivacySettings;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.core.base.health.data.daily.StepDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeGeneratorTest {
    /** Today at the hour and minute, local time. */
    private static long at(int hour, int minute) {
        // Keeps today's date and sets only the time fields, so the result is in the device's local
        // time zone and its seconds and milliseconds are zero.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The data source takes whole seconds as an int; casting truncates, which is safe for current
     * epoch seconds.
     */
    private static int seconds(long millis) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /** A generator whose clock stands at the given time, long after boot. */
    private static NoticeGenerator at(NotifySettings settings, long time, StepDataSource data) {
        // Overrides the package-private clock hooks so the check does not depend on when the test
        // runs; an uptime of ten hours keeps the generator far from boot.
        NoticeGenerator generator = new NoticeGenerator(settings) {
            @Override
            long now() {
                return time;
            }

            @Override
            long elapsedRealtime() {
                return TimeUnit.HOURS.toMillis(10);
            }
        };
        generator.setDataSource(data);
        return generator;
    }

    private static HealthPreferences settings() {
        Context context = ApplicationProvider.getApplicationContext();
        PrivacySettings.getInstance(context).setEnabled("data_step", true);
        return HealthPreferences.getInstance(context);
    }

    @Test
    public void stepGoalAt80PercentOnceAndNothingAtNight() {
        HealthPreferences settings = settings();
        // The source starts at today's midnight, and a single 8500-step sample sits at 14:00.
        StepDataSource day = new StepDataSource(seconds(at(0, 0)));
        day.add(DataType.Step, seconds(at(14, 0)), 8500);

        List<NoticeGenerator.Notice> notices = at(settings, at(14, 20), day).collectNotices();
        // At 14:20, 8500 of the goal of 10000 is 85 %, past 80 %, so exactly one goal notice is
        // expected.
        assertEquals(1, notices.size());
        NoticeGenerator.GoalNotice goal = (NoticeGenerator.GoalNotice) notices.get(0);
        assertEquals(8500, goal.steps);
        assertEquals(10000, goal.goal);
        // Marking the notice's mask as done must silence the same notice an hour later.
        settings.setDoneNotifyFlag(goal.mask, true);
        assertTrue(at(settings, at(15, 20), day).collectNotices().isEmpty());
        // 22:00 to 8:00 is quiet.
        settings.setDoneNotifyFlag(goal.mask, false);
        // With the flag cleared again, 23:20 falls in the quiet hours, so the empty list comes
        // from the hour alone.
        assertTrue(at(settings, at(23, 20), day).collectNotices().isEmpty());
    }

    @Test
    public void allGoalsDoneMakeOneCelebrationAndSittingMakesOneReminderAnHour() {
        HealthPreferences settings = settings();
        StepDataSource done = new StepDataSource(seconds(at(0, 0)));
        // Ten hours from 8:00 to 17:00 at 1200 each give 12000 steps and 12000 active units, and
        // one exercise sample is added at 9:00.
        for (int hour = 8; hour < 18; hour++) {
            done.add(DataType.Step, seconds(at(hour, 0)), 1200);
            done.add(DataType.Active, seconds(at(hour, 0)), 1200);
        }
        done.add(DataType.Exercise, seconds(at(9, 0)), 1800);
        List<NoticeGenerator.Notice> notices = at(settings, at(18, 20), done).collectNotices();
        assertEquals(1, notices.size());
        // One notice covers every goal; the expected mask 7 has its three low bits set.
        assertEquals(7L, notices.get(0).mask);

        // 30 steps in the hour by minute 50, after moving within ten minutes: the steps left.
        StepDataSource idle = new StepDataSource(seconds(at(0, 0)));
        idle.add(DataType.Step, seconds(at(14, 0)), 30);
        // The clock stands at 14:50, the minute-50 mark, with only 30 steps in the hour.
        NoticeGenerator generator = at(settings, at(14, 50), idle);
        // Walking and then going still tells the generator the wearer moved recently, which the
        // reminder case in the comment above needs.
        generator.setMotion(MotionType.Walk);
        generator.setMotion(MotionType.Static);
        notices = generator.collectNotices();
        assertEquals(1, notices.size());
        // 70 left after 30 steps means the hour's target is 100 steps.
        assertEquals(70, ((NoticeGenerator.RemindNotice) notices.get(0)).stepsRemain);
        // A second call in the same hour must give nothing: there is one reminder an hour.
        assertTrue(generator.collectNotices().isEmpty());
    }
}
