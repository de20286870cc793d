/*
 * Drives HdsService end to end under Robolectric. A subclass supplies a heart-rate provider that
 * records each sampling config, plus a motion provider. Shadow sensors feed readings, and two
 * callbacks subscribe through the service's Messenger. The test checks several things: overlapping
 * heart-rate requests merge into one config, points reach each subscriber, and a motion-record
 * client bound to the same service gets its sample. Cancelling restores the remaining subscriber's
 * config and removes the sensor listeners. Finally the service stops itself and leaves its points
 * in the DataStore. Each step relies on the subscriptions and readings before it, so the order
 * matters.
 */
package app.hds.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import app.hds.provider.BaseProvider;
import app.hds.provider.SamplingConfig;
import app.motion.sensor.MotionRecordConverter;

import base.core.common.data.prefs.MapKeyValueStore;

import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.hds.DataPointCallback;
import com.torsazo.health.common.hds.DataPointRelay;
import com.torsazo.health.common.hds.HealthDataPoint;
import com.torsazo.health.common.hds.HealthDataService;
import com.torsazo.health.common.hds.RequestDataChange;
import com.torsazo.health.core.data.hds.provider.hr.HeartRateProvider;
import com.torsazo.health.core.data.hds.provider.motion.PrimaryMotionProvider;
import com.torsazo.health.core.data.pojo.sample.MotionSample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HdsServiceTest {
    /**
     * The sensor type the test registers and feeds for motion; send looks up the default sensor of
     * this type, and its number is used as it stands.
     */
    private static final int TYPE_WRIST_MOTION = 69632;

    /** The HDS service as the health app's subclass builds it, recording the heart-rate configs. */
    public static class TestHdsService extends HdsService {
        /**
         * Gets one entry per startSampling call on the heart-rate provider, in call order. Index 0
         * follows A's request, index 1 follows B's request, and index 2 follows B's cancel.
         */
        final List<SamplingConfig> heartRateConfigs = new ArrayList<>();

        @Override
        protected Map<DataType, BaseProvider> createProviders() {
            Map<DataType, BaseProvider> providers = new HashMap<>();
            // Records the config before delegating, so real sampling still starts and the list
            // reflects every config the service applied.
            providers.put(DataType.HeartRate, new HeartRateProvider(this) {
                @Override
                protected void startSampling(SamplingConfig config) {
                    heartRateConfigs.add(config);
                    super.startSampling(config);
                }
            });
            // An in-memory MapKeyValueStore keeps the motion provider's stored values out of app
            // preferences and fresh for this run.
            providers.put(DataType.Motion, new PrimaryMotionProvider(this, new MapKeyValueStore()));
            return providers;
        }

        @Override
        protected DataStore createStore() {
            // The final assertions open another DataStore and find the service's points there, so
            // points written here must be readable through a separate instance.
            return new DataStore();
        }

        @Override
        protected void restartProviders() {
            // Restarting goes through startService on this class, which is the started service the
            // test expects to see after the subscriptions.
            startService(new Intent(this, TestHdsService.class));
        }
    }

    private final Application context = ApplicationProvider.getApplicationContext();
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);

    /**
     * Builds a high-accuracy event stamped with the current elapsed realtime for the default
     * sensor of the type, then hands it straight to the listeners registered with the shadow
     * sensor manager.
     */
    private void send(int type, float... values) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setValues(values)
                .build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    /**
     * Sends message code 1 carrying a RequestDataChange under "data_request". Idling the main
     * looper lets the service handle the message before returning, so assertions right after see
     * its effect.
     */
    private static void request(Messenger messenger, DataType type, int sampling, int latency,
            boolean wakeUp, DataPointCallback callback) throws Exception {
        Message message = Message.obtain();
        message.what = 1;
        message.getData().putParcelable("data_request", new RequestDataChange.Builder()
                .setDataType(type).setSamplingRate(sampling).setLatency(latency)
                .setWakeUp(wakeUp).setListener(callback).build());
        messenger.send(message);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends message code 2 with the binder DataPointRelay.unregister gives for the callback under
     * "listener", then idles so the cancel takes effect before the next assertion.
     */
    private static void cancel(Messenger messenger, DataPointCallback callback) throws Exception {
        Message message = Message.obtain();
        message.what = 2;
        message.getData().putBinder("listener", DataPointRelay.unregister(callback));
        messenger.send(message);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Formats a config as sampling/latency/wakeup, for example "2000/2000/true".
     */
    private static String config(SamplingConfig c) {
        return c.sampling + "/" + c.latency + "/" + c.wakeup;
    }

    @Test
    public void providersServeEachSubscriptionWithTheMergedConfigAndStoreEveryPoint()
            throws Exception {
        // The application's start started the session; the service's own start comes below.
        shadowOf(context).clearStartedServices();
        // Both sensors exist in the shadow manager before the service and its providers are
        // created.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(TYPE_WRIST_MOTION));
        // create() runs onCreate. The binder from onBind is wrapped by the Stub to reach the
        // service's Messenger.
        TestHdsService service = Robolectric.buildService(TestHdsService.class).create().get();
        Messenger messenger = HealthDataService.Stub.asInterface(service.onBind(new Intent()))
                .getMessenger();
        // Taken before any reading, so the closing queries cover every stored point.
        long start = System.currentTimeMillis();

        List<HealthDataPoint> a = new ArrayList<>();
        List<HealthDataPoint> b = new ArrayList<>();
        // These exact callback instances are later passed to cancel, so they are kept in variables
        // rather than rebuilt.
        DataPointCallback callbackA = a::add;
        DataPointCallback callbackB = b::add;
        request(messenger, DataType.HeartRate, 5000, 20000, false, callbackA);
        request(messenger, DataType.Motion, 6000, 60000, false, callbackA);
        // With A at 5000/20000 and B at 2000/0 with wake-up, the merged heart-rate config asserted
        // next is 2000/2000/true. It takes B's sampling and wake-up and a latency of 2000 rather
        // than B's 0.
        request(messenger, DataType.HeartRate, 2000, 0, true, callbackB);
        assertEquals("2000/2000/true", config(service.heartRateConfigs.get(1)));
        assertEquals(TestHdsService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());

        // The session's motion records bind to the service as a client of their own.
        Intent bind = new Intent("com.torsazo.health.action.BIND_DATA_SERVICE")
                .setPackage(context.getPackageName());
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, TestHdsService.class), service.onBind(bind));
        // The converter binds through the intent registered above, so its bind resolves to this
        // same service's binder.
        MotionRecordConverter records = new MotionRecordConverter(context);
        List<MotionSample> motions = new ArrayList<>();
        records.addObserver((source, sample) -> motions.add(sample));
        records.prepare();
        records.start();
        ShadowLooper.idleMainLooper();

        send(Sensor.TYPE_HEART_RATE, 70f);
        send(TYPE_WRIST_MOTION, 1f);
        // Advances the clock five minutes between the two pairs of readings; the motion point's
        // span asserted below equals this interval.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        send(Sensor.TYPE_HEART_RATE, 72f);
        send(TYPE_WRIST_MOTION, 3f);

        // A gets two heart-rate points and one motion point holding both motion readings; B gets
        // only its two heart-rate points.
        assertEquals(3, a.size());
        assertEquals(2, b.size());
        assertEquals(70f, b.get(0).toRecord().getFirstValue(), 0f);
        HealthDataPoint motion = a.get(2);
        assertEquals(DataType.Motion, motion.dataType);
        // The single motion point carries both readings, 1 and 3, in order, and covers the five
        // minutes between them.
        assertArrayEquals(new float[] {1, 3}, motion.toRecord().getValueArray(), 0f);
        assertEquals(5 * 60 * 1000L, motion.endTime - motion.startTime);
        assertEquals(1, motions.size());
        assertEquals(MotionType.Walk, motions.get(0).getPrimaryMotion());
        assertEquals(MotionType.Run, motions.get(0).getSecondaryMotion());
        // Stops the converter and idles before the cancellations, so only A and B are left to
        // cancel.
        records.stop();
        ShadowLooper.idleMainLooper();

        // With B gone, the heart-rate provider is restarted with A's own 5000/20000/false.
        cancel(messenger, callbackB);
        assertEquals("5000/20000/false", config(service.heartRateConfigs.get(2)));
        cancel(messenger, callbackA);
        // Once A cancels too, no sensor listener remains registered.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());

        // One idle minute with no subscriber is enough for the service to have stopped itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(shadowOf(service).isStoppedBySelf());
        DataStore store = new DataStore();
        long end = System.currentTimeMillis() + 3_600_000L;
        // The window from start to an hour past now holds the two heart-rate points and the one
        // motion point.
        assertEquals(2, store.queryPoints(null, DataType.HeartRate, start, end).size());
        assertEquals(1, store.queryPoints(null, DataType.Motion, start, end).size());
    }
}
