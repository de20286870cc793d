package com.torsazo.health.core.data.hds.provider.hr;

import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.Subscription;
import app.hds.provider.SamplingConfig;

/**
 * A proxy interface implemented by HR sensor service.
 */
public interface HeartRateService {
    /**
     * Clearing the returned subscription ends delivery to the callback.
     */
    Subscription startHrm(SamplingConfig config, Channels.Listener<HeartRateSample> callback);

    /**
     * Starts an extra check now and restarts the sampling schedule with this config's period.
     */
    void flush(SamplingConfig config);
}
