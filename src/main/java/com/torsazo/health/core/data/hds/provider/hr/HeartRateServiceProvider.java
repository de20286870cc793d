/*
 * Feeds heart-rate samples from HeartRateDataService into a gated flow. Activation binds the
 * service and registers for connection changes. On state 3 it starts the service's HRM with the
 * current config and publishes each returned sample, keeping the subscription so that state 1 or
 * deactivation can clear it. activate() is a separate path that asks a connected service to flush
 * with the config.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.content.Context;

import com.torsazo.android.common.service.ConnectionStateListener;
import com.torsazo.health.common.data.flow.GatedFlow;

import lib.wear.health.common.subscription.Subscription;
import lib.wear.health.common.subscription.Subscriptions;
import app.hds.provider.SamplingConfig;

/**
 * The heart rate provider which reads data from {@link HeartRateDataService}.
 */
public class HeartRateServiceProvider extends GatedFlow<HeartRateSample> implements ConnectionStateListener {
    private final HeartRateServiceConnection serviceClient;

    private SamplingConfig config = SamplingConfig.DEFAULT;
    /**
     * Starts empty so that clear() can run before any connection.
     */
    private Subscription pendingRequest = Subscriptions.empty();

    protected HeartRateServiceProvider(Context context) {
        this.serviceClient = new HeartRateServiceConnection(context);
    }

    public void setConfig(SamplingConfig config) {
        this.config = config;
    }

    @Override
    protected void onActivate() {
        serviceClient.addListener(this);
        serviceClient.bind();
    }

    @Override
    protected void onDeactivate() {
        pendingRequest.clear();
        serviceClient.removeListener(this);
        serviceClient.unbind();
    }

    /**
     * Does nothing while the service is unbound.
     */
    public void activate() {
        if (serviceClient.getService() != null) {
            serviceClient.getService().flush(config);
        }
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // config is read at this point, so a setConfig made before binding decides the first
        // request.
        if (state == 3) {
            final HeartRateService service = serviceClient.getService();
            // The previous request is cleared before a new one, so a reconnect does not leave two
            // listeners on the service.
            pendingRequest.clear();
            // Set the callback here, and when heart rate data are ready, the callback will be invoked.
            pendingRequest = service.startHrm(config, sample -> publish(sample));
        } else if (state == 1) {
            pendingRequest.clear();
        }
    }
}
