/*
 * Holds the type-to-provider map given at construction and the set of types whose providers are
 * running. subscribe and unsubscribe build or remove a subscriber on the provider, then add or
 * drop its type from activeTypes according to isRunning, so the set follows the providers while
 * all changes go through here. flushAll, restartAll and stopAll act only on active types.
 */
package app.hds.service;

import app.hds.provider.BaseProvider;
import app.hds.provider.SamplingConfig;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class ProviderManager {

    private final Map<DataType, BaseProvider> providers = new HashMap<DataType, BaseProvider>();
    private final Set<DataType> activeTypes = new HashSet<DataType>();

    ProviderManager(Map<DataType, BaseProvider> providers) {
        this.providers.putAll(providers);
    }

    void subscribeAll(Observer<DataPoint> listener) {
        for (Observable<DataPoint> provider : providers.values()) {
            provider.addObserver(listener);
        }
    }

    void flushAll() {
        for (DataType t : this.activeTypes) {
            // A type enters activeTypes only after its provider was found, so this lookup succeeds
            // unless the map changes.
            Objects.requireNonNull(this.providers.get(t)).flush();
        }

    }

    boolean isActive() {
        return !activeTypes.isEmpty();
    }

    void restartAll() {
        for (DataType t : activeTypes) {
            Objects.requireNonNull(providers.get(t)).restart();
        }
    }

    Collection<DataType> supportedTypes() {
        // Returns the live key set of the provider map; HdsService checks it before subscribing.
        return this.providers.keySet();
    }


    void stopAll() {
        for (DataType t : this.activeTypes) {
            // clear on each active provider stops its sampling and drops its subscribers.
            Objects.requireNonNull(providers.get(t)).clear();
        }
        this.activeTypes.clear();
    }

    void subscribe(DataType type, int samplingRate, int latency, boolean wakeUp, Observer<DataPoint> listener) {
        SamplingConfig.Builder builder = new SamplingConfig.Builder();
        builder.setWakeUp(wakeUp);
        // Negative values keep builder defaults: sampling -1 with latency 5000 gives sampling
        // 6000, latency 5000, which the merge then raises to latency max(5000, 6000) = 6000.
        if (samplingRate >= 0) {
            builder.setSampling(samplingRate);
        }
        if (latency >= 0) {
            builder.setLatency(latency);
        }
        SamplingConfig params = builder.build();
        BaseProvider provider = providers.get(type);
        if (provider == null) {
            // An unknown type throws; HdsService filters unsupported types before calling
            // subscribe.
            throw new NullPointerException("Observable for " + type  + " not found");
        }

        provider.addListener(listener, params);
        if (provider.isRunning()) {
            this.activeTypes.add(type);
        }

    }

    void unsubscribe(DataType type, Observer<DataPoint> listener) {
        BaseProvider provider = providers.get(type);
        if (provider == null) {
            throw new NullPointerException("Observable for " + type  + " not found");
        }
        provider.removeListener(listener);
        // The type stays active while any other subscriber keeps the provider running.
        if (!provider.isRunning()) {
            this.activeTypes.remove(type);
        }
    }
}
