/*
 * Writes RequestDataChange and HealthDataPoint to a Parcel and reads them back, checking that
 * every field survives and that a request's listener callback comes back as its registered
 * DataPointRelay. It also calls a relay through its Binder stub interface to check that the point
 * reaches the callback, and checks that a point with no values converts to a record with an empty
 * value array and a first value of 0.
 */
package com.torsazo.health.common.hds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HdsContractTest {

    /**
     * Rewinds the parcel to position 0 so the creator reads from the start, and recycles it in
     * finally even when reading throws.
     */
    private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void requestAndPointSurviveParcel() {
        DataPointCallback callback = point -> { };
        RequestDataChange request = new RequestDataChange.Builder()
                .setDataType(DataType.HeartRate)
                .setSamplingRate(60000)
                .setLatency(120000)
                .setWakeUp(true)
                .setListener(callback)
                .build();
        RequestDataChange readRequest = roundTrip(request, RequestDataChange.CREATOR);
        assertSame(DataType.HeartRate, readRequest.dataType);
        assertEquals(60000, readRequest.samplingRate);
        assertEquals(120000, readRequest.latency);
        assertTrue(readRequest.wakeUp);
        // The listener read back is the same relay that getOrCreate returns for the callback; the
        // unregister call that follows removes that registration again.
        assertSame(DataPointRelay.getOrCreate(callback), readRequest.getListener());
        DataPointRelay.unregister(callback);

        DataPoint record = new DataPoint(DataType.Step, 1_600_000_000_000L, 1_600_000_060_000L);
        // Two values, 42 and 2.5, so the equality check after the round trip covers more than the
        // first value.
        record.setValues(42f, 2.5f);
        HealthDataPoint readPoint = roundTrip(new HealthDataPoint(record), HealthDataPoint.CREATOR);
        assertSame(DataType.Step, readPoint.dataType);
        assertEquals(record, readPoint.toRecord());
    }

    @Test
    public void relayHandsPointToItsCallback() throws Exception {
        List<HealthDataPoint> received = new ArrayList<>();
        DataPointCallback callback = received::add;
        DataPointRelay relay = DataPointRelay.getOrCreate(callback);
        HealthDataPoint point = new HealthDataPoint(new DataPoint(DataType.HeartRate, 1_600_000_000_000L));

        // Goes through the stub interface, as a Binder caller would; the test expects the callback
        // to receive the very same point instance.
        DataPointListener.Stub.asInterface(relay).onDataPoint(point);

        assertEquals(1, received.size());
        assertSame(point, received.get(0));
        // unregister hands back the relay that was registered for this callback.
        assertSame(relay, DataPointRelay.unregister(callback));
    }

    @Test
    public void pointWithoutValuesGivesNoValues() {
        HealthDataPoint point = new HealthDataPoint(new DataPoint(DataType.HeartRate, 1_600_000_000_000L));
        DataPoint record = point.toRecord();
        // With no values set, the array is empty and getFirstValue falls back to 0.
        assertEquals(0, record.getValueArray().length);
        assertEquals(0f, record.getFirstValue(), 0f);
    }
}
