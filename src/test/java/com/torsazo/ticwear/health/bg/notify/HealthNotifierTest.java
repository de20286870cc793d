/*
 * Runs the health session service under Robolectric to check when it celebrates reached goals and
 * when it reminds about the step goal. The test sets the goals, the quiet hours and the step
 * privacy switch, then creates the service. It saves motion and step points through the data
 * manager and drains the main looper after each change so the service can react. It then checks
 * the started activity and the posted notifications.
 */
package com.torsazo.ticwear.health.bg.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.NotifiActivity;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.PrivacySettings;

import fitness.base.data.common.store.DataManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthNotifierTest {
    private final Application context = ApplicationProvider.getApplicationContext();

    /**
     * Saves one point of the given type that ends minutesAgo minutes before now and lasts minutes;
     * for example minutesAgo 1 and minutes 1 spans from two minutes ago to one minute ago.
     */
    private static void save(DataType type, long minutesAgo, long minutes, float value) {
        long now = System.currentTimeMillis();
        DataPoint point = new DataPoint(type, now - TimeUnit.MINUTES.toMillis(minutesAgo + minutes),
                now - TimeUnit.MINUTES.toMillis(minutesAgo));
        point.setValues(value);
        DataManager.getInstance().save(point);
    }

    @Test
    public void sessionCelebratesAllGoalsOnceAndRemindsAt80PercentOfTheGoal() {
        HealthPreferences prefs = HealthPreferences.getInstance(context);
        prefs.setNotDisturbHours(24, 0);
        PrivacySettings.getInstance(context).setEnabled("data_step", true);
        prefs.setStepGoal(1000);
        prefs.setActiveGoal(1);
        prefs.setExerciseGoalMinutes(1);
        Robolectric.buildService(HealthSessionService.class).create();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        // Two minutes of walking and 1050 steps: the three goals reached at once, celebrated once.
        save(DataType.Motion, 0, 2, MotionType.Walk.typeCode);
        save(DataType.DeltaStep, 1, 1, 1050);
        // Draining the main looper lets the service react to the saved points before the checks.
        // The 1050 steps pass the step goal of 1000, so the celebration screen is expected, with
        // no notification under id 10000.
        ShadowLooper.idleMainLooper();
        assertEquals(NotifiActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(manager).getNotification(10000));
        // Ten more steps, 1060 in all, must not celebrate again, so the next check expects no
        // activity to be started.
        save(DataType.DeltaStep, 1, 1, 10);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(context).getNextStartedActivity());

        // A higher goal, with the steps at 80 % of it: the goal reminder.
        prefs.setStepGoal(1300);
        // Idling lets the changed goal take effect: the 1060 stored steps are about 81.5 % of
        // 1300, past the 80 % line, so the step goal reminder is expected under id 10003.
        ShadowLooper.idleMainLooper();
        Notification goal = shadowOf(manager).getNotification(10003);
        assertEquals(context.getString(R.string.alert_step_goal_title),
                goal.extras.getString(Notification.EXTRA_TITLE));
    }
}
