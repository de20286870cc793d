/*
 * Tests HealthDataProvider under Robolectric by feeding shadow sensor events at simulated times
 * and collecting every Sample its listeners get. One test feeds a step counter and checks the
 * step, distance and calorie samples, plus the DeltaStep, DeltaDistance and DeltaCalorie points a
 * HealthDataBuffer saves to the DataStore. The other test feeds a vendor motion sensor whose
 * values carry steps, distance and a motion code.
 */
package app.health.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import base.core.common.data.prefs.MapKeyValueStore;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.health.core.data.pojo.sample.CalorieSample;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.health.core.data.pojo.sample.StepSample;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HealthDataProviderTest {
    /**
     * The sensor type of the vendor motion readings; its number is used as it stands.
     */
    private static final int TYPE_VENDOR_MOTION = 33171020;

    private final Application context = ApplicationProvider.getApplicationContext();
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<Sample> samples = new ArrayList<>();

    /**
     * The profile (175 cm, 70 kg) is what the distance and calorie samples are derived from.
     */
    private HealthDataProvider startSession() {
        HealthDataProvider provider = new HealthDataProvider(context, new MapKeyValueStore());
        provider.setUserProfile(UserProfile.create("MALE", "175", "70", "1990.01.01"));
        provider.addListener((source, sample) -> samples.add(sample));
        return provider;
    }

    /** The reading after the given seconds. */
    private void send(int type, int seconds, float... values) {
        // Idling first advances the clock, so the event's timestamp lies the given seconds after
        // the previous reading.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(values)
                .build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    /**
     * Keeps the samples of the given class in arrival order.
     */
    private <T extends Sample> List<T> samplesOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Sample sample : samples) {
            if (type.isInstance(sample)) {
                found.add(type.cast(sample));
            }
        }
        return found;
    }

    @Test
    public void stepCounterGivesStepDistanceAndCalorieSamplesThatTheBufferSaves() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        HealthDataProvider provider = startSession();
        // The buffer is just another listener; it saves the samples under the session name
        // "session".
        provider.addListener(new HealthDataBuffer(new DataStore(), "session"));
        // Taken before any reading, so the store queries cover every saved point.
        long start = System.currentTimeMillis();
        provider.prepare();
        provider.start();

        // The first reading only sets the baseline; the second gives 1100 − 1000 = 100 steps, 60 s
        // later.
        send(Sensor.TYPE_STEP_COUNTER, 1, 1000f);
        send(Sensor.TYPE_STEP_COUNTER, 60, 1100f);
        // 8000 steps in 7 s: rejected by the validator, and the next reading counts from it.
        send(Sensor.TYPE_STEP_COUNTER, 7, 9100f);
        // Counted from the rejected 9100, this reading gives 9160 − 9100 = 60 steps.
        send(Sensor.TYPE_STEP_COUNTER, 60, 9160f);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        provider.stop();

        List<StepSample> steps = samplesOf(StepSample.class);
        assertEquals(2, steps.size());
        assertEquals(100, steps.get(0).getSteps());
        assertEquals(60, steps.get(1).getSteps());
        List<DistanceSample> distances = samplesOf(DistanceSample.class);
        assertEquals(2, distances.size());
        // 100 steps of a 175 cm walker at 1.7 steps a second.
        float metres = distances.get(0).getDistance();
        // Bounds rather than an exact value; on failure the message shows the metres computed.
        assertTrue(metres + " m", metres > 50 && metres < 90);
        // Each distance gets its calories, the session's first one too.
        assertEquals(2, samplesOf(CalorieSample.class).size());
        assertTrue(samplesOf(CalorieSample.class).get(0).getCalorie() > 0);

        DataStore store = new DataStore();
        long end = System.currentTimeMillis() + 3_600_000L;
        // Each accepted step delta was saved as a DeltaStep point, and the first one holds 100.
        List<DataPoint> saved = store.queryPoints(null, DataType.DeltaStep, start, end);
        assertEquals(2, saved.size());
        assertArrayEquals(new float[] {100}, saved.get(0).getValueArray(), 0f);
        assertEquals(2, store.queryPoints(null, DataType.DeltaDistance, start, end).size());
        assertEquals(2, store.queryPoints(null, DataType.DeltaCalorie, start, end).size());
    }

    @Test
    public void vendorMotionSensorFeedsTheStepsWhereTheDataSourceSaysSo() {
        // Both a step counter and the vendor sensor exist, but only the vendor sensor gets
        // readings here.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(TYPE_VENDOR_MOTION));
        // No health data service runs here: the motion records stay away.
        shadowOf(context).declareActionUnbindable("com.torsazo.health.action.BIND_DATA_SERVICE");
        HealthDataProvider provider = startSession();
        provider.prepare();
        provider.start();

        // Steps, distance in metres and motion code.
        send(TYPE_VENDOR_MOTION, 1, 1000f, 700f, 0f);
        // Against the first reading this gives 100 steps and 775 − 700 = 75 m. The step sample is
        // expected to carry 0.75 calories.
        send(TYPE_VENDOR_MOTION, 60, 1100f, 775f, 1f);
        provider.stop();

        List<StepSample> steps = samplesOf(StepSample.class);
        // Only the second reading yields a delta, so there is one step sample and one distance
        // sample.
        assertEquals(1, steps.size());
        assertEquals(100, steps.get(0).getSteps());
        assertEquals(0.75f, steps.get(0).getCalories(), 1e-4f);
        assertEquals(1, samplesOf(DistanceSample.class).size());
    }
}
