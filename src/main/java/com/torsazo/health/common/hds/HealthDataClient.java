/*
 * Binds to the health data service and sends it start and stop requests for data types through the
 * Messenger that the service hands back. requestData packs its parameters into a
 * RequestDataChange, whose build step registers a DataPointRelay for the callback, and sends the
 * request as message 1. cancelRequest removes that relay and sends its binder as message 2 so the
 * service can match it to the earlier request. Both calls rely on the connection that
 * ServiceClient manages.
 */
package com.torsazo.health.common.hds;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import health.util.DebugConfig;
import com.torsazo.android.common.service.ServiceClient;
import com.torsazo.android.common.utils.Checks;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DataType;

public class HealthDataClient extends ServiceClient<HealthDataService> {
    protected static String getLogTag() {
        return DebugConfig.tagPrefix + "hds.client";
    }

    public HealthDataClient(Context context) {
        super(context, "hds");
    }

    @Override
    protected Intent getBindIntent() {
        return new Intent("com.torsazo.health.action.BIND_DATA_SERVICE");
    }

    @Override
    protected HealthDataService asInterface(IBinder binder) {
        return HealthDataService.Stub.asInterface(binder);
    }

    public void requestData(
            DataType dataType,
            int samplingRate,
            int latency,
            boolean wakeUp,
            DataPointCallback callback) {
        Checks.notNull(dataType);
        Checks.notNull(callback);
        // requestData throws when no service is connected, while cancelRequest only logs, so
        // callers must wait for the connected state before they send a request.
        HealthDataService service = getService();
        if (service == null) {
            throw new IllegalStateException("Service not connected");
        }

        RequestDataChange.Builder builder = new RequestDataChange.Builder();
        builder.setDataType(dataType);
        builder.setSamplingRate(samplingRate);
        builder.setLatency(latency);
        builder.setWakeUp(wakeUp);
        builder.setListener(callback);
        // build() registers the relay for this callback in DataPointRelay's static map, or reuses
        // the one already there.
        RequestDataChange request = builder.build();

        Message message = Message.obtain();
        message.what = 1;
        // The service reads the request under the "data_request" key of a message whose what is 1.
        message.getData().putParcelable("data_request", request);
        try {
            LogUtil.info(
                    getLogTag(),
                    "request data %s with sampling %d, latency %d for %s",
                    dataType, samplingRate, latency, callback
            );
            service.getMessenger().send(message);
        } catch (RemoteException e) {
            LogUtil.error(getLogTag(), "Send request update failed", e);
            // Sending failed, so the relay that build() registered is dropped, and a later
            // requestData creates a new one.
            DataPointRelay.unregister(callback);
        }
    }

    public void cancelRequest(DataType dataType, DataPointCallback callback) {
        Checks.notNull(dataType);
        Checks.notNull(callback);
        // The relay is removed first, so the callback is no longer registered here even when the
        // service is gone or the send fails.
        DataPointRelay relay = DataPointRelay.unregister(callback);
        if (relay == null) {
            LogUtil.warn(getLogTag(), "Listener not registered: %s", callback);
            return;
        }

        HealthDataService service = getService();
        if (service == null) {
            LogUtil.warn(getLogTag(), "Service disconnected, remove listener only");
            return;
        }

        Message message = Message.obtain();
        message.what = 2;
        // This is the same binder object that the request carried, which lets the service tell
        // which listener to drop.
        message.getData().putBinder("listener", relay);
        try {
            LogUtil.info(getLogTag(), "cancel data %s update for %s", dataType, callback);
            service.getMessenger().send(message);
        } catch (RemoteException e) {
            LogUtil.error(getLogTag(), "Send cancel update failed", e);
        }
    }
}
