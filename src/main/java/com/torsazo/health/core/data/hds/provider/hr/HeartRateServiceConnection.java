/*
 * Binds to HeartRateDataService in the same process and exposes its binder as a HeartRateService.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torsazo.android.common.service.BoundServiceClient;

/**
 * A client connecting to the heart rate service.
 */
public class HeartRateServiceConnection extends BoundServiceClient<HeartRateService> {
    protected HeartRateServiceConnection(Context context) {
        super(context, "hds.hr");
    }

    @Override
    protected Intent createIntent() {
        return new Intent(context, HeartRateDataService.class);
    }

    @Override
    protected HeartRateService asInterface(IBinder binder) {
        // The direct cast holds only because the service returns its own HeartRateBinder within
        // the same process. A binder from another process would not implement the interface.
        return (HeartRateService) binder;
    }
}
