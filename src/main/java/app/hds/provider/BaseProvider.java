/*
 * Runs one data type's sampling for a set of subscribers, each with its own sampling config, and
 * turns their combined needs into calls on the subclass's startSampling and stopSampling hooks.
 * addListener and removeListener update both the inherited observer list and the subscriber set,
 * then pass the merged config to applyParams, which starts, restarts or stops sampling.
 * currentParams doubles as the running flag read by isRunning, flush and restart. Subclasses
 * supply the two sampling hooks and may override onFlush.
 */
package app.hds.provider;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseProvider extends Observable<DataPoint> {

    private static final String LOG_TAG = "hds.provider";

    /**
     * Equality and hash use only the listener, so a lookup built with a null config still finds
     * the entry, and a listener holds at most one config.
     */
    private static class Subscriber {
        private final Observer<DataPoint> listener;
        private final SamplingConfig params;

        @Override
        public boolean equals(Object o) {
            return o instanceof Subscriber && ((Subscriber) o).listener.equals(this.listener);
        }

        @Override
        public int hashCode() {
            return this.listener.hashCode();
        }

        private Subscriber(Observer<DataPoint> listener, SamplingConfig config) {
            this.listener = listener;
            this.params = config;
        }
    }

    /**
     * Null while stopped; otherwise the config applyParams last started or restarted with.
     */
    private SamplingConfig currentParams = null;
    private Set<Subscriber> listeners = new HashSet<Subscriber>();
    private final DataType dataType;

    /**
     * Takes the smallest sampling value, and the smallest per-subscriber latency after raising
     * each latency to at least its sampling. Example: {6000, 60000} and {1000, 0} give sampling
     * 1000 and latency min(60000, 1000) = 1000. Wake-up is asked for when any subscriber asks for
     * it. Returns null when there are no subscribers, which stops sampling.
     */
    private SamplingConfig mergedParams() {
        if (listeners.isEmpty()) {
            return null;
        }

        int minSampling = Integer.MAX_VALUE;
        int minLatency = Integer.MAX_VALUE;
        boolean wakeUp = false;
        for (Subscriber sub : listeners) {
            SamplingConfig p = sub.params;
            minSampling = p.sampling < minSampling ? p.sampling: minSampling;
            int l = Math.max(p.latency, p.sampling) ;
            minLatency = l < minLatency ? l : minLatency;
            wakeUp |= p.wakeup;
        }

        SamplingConfig.Builder builder = new SamplingConfig.Builder();
        builder.setSampling(minSampling);
        builder.setLatency(minLatency);
        builder.setWakeUp(wakeUp);
        return builder.build();

    }

    protected BaseProvider(DataType type) {
        this.dataType = type;
    }


    public void addListener(Observer<DataPoint> listener, SamplingConfig params) {
        super.addObserver(listener);
        if (params == null) {
            // A null config means the builder defaults: sampling 6000, latency 60000, no wake-up.
            params = SamplingConfig.DEFAULT;
        }

        Subscriber info = new Subscriber(listener, params);
        // HashSet.add keeps an existing equal element, so the old entry must be removed first or a
        // repeated listener would keep its old config.
        listeners.remove(info);
        listeners.add(info);

        applyParams(mergedParams());
    }

    /**
     * Default does nothing; flush calls it only while sampling runs.
     */
    protected void onFlush() {
        return;
    }

    protected abstract void startSampling(SamplingConfig p);

    protected abstract void stopSampling();

    public void flush() {
        if (isRunning()) {
            LogUtil.verbose(LOG_TAG, "[%s]: flush provider", getDataType());
            onFlush();
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public boolean isRunning() {
        return this.currentParams != null;
    }

    /**
     * Reuses the current config; does nothing when stopped.
     */
    public void restart() {
        if (isRunning()) {
            restartWith(currentParams);
        }
    }

    public void removeListener(Observer<DataPoint> listener) {
        super.removeObserver(listener);

        Subscriber info = new Subscriber(listener, null);
        // A listener that was never subscribed leaves sampling untouched.
        if (!(listeners.remove(info))) {
            return;
        }

        applyParams(mergedParams());
    }


    /**
     * Null stops, a first config starts, a changed config restarts; an equal config does nothing,
     * so a subscriber that doesn't lower the merge causes no restart.
     */
    private void applyParams(SamplingConfig params) {
        if (params == null) {
            LogUtil.verbose(LOG_TAG, "[%s]: stop provider", getDataType());
            // This runs even when already stopped, for example when clear is called on an idle
            // provider.
            stopSampling();
            this.currentParams = null;
        } else if (currentParams == null) {
            LogUtil.verbose(LOG_TAG, "[%s]: start provider with params %s",getDataType(), params);
            this.startSampling(params);
            this.currentParams = params;
        } else if (!this.currentParams.equals(params)) {
            LogUtil.verbose(LOG_TAG, "[%s]: restart provider with params %s", getDataType(), params);
            this.restartWith(params);
            this.currentParams = params;
        }
    }


    // Do not call this function directly use restart() instead.
    protected void restartWith(SamplingConfig params) {
        this.stopSampling();
        this.startSampling(params);
    }

    @Override
    public void clear() {
        super.clear();
        this.listeners.clear();
        // Both lists are emptied first so sampling stops and currentParams becomes null.
        applyParams(null);
    }
}
