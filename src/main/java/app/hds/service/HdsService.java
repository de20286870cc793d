/*
 * Bound Android service that accepts subscriptions to health data types from remote clients, feeds
 * each to the matching provider, forwards points back to each client's listener and stores every
 * emitted point in a buffer. A client binds, gets a Messenger for the main-looper CallbackHandler,
 * and sends message 1 to subscribe or 2 to cancel. handleMessage keeps the
 * binder-to-type-to-Subscription map, links each Subscription to its binder's death and calls
 * ProviderManager. After each change updateServiceState either calls helper.markActive or
 * schedules an idle stop. Subclasses supply the providers, the store and restartProviders.
 */
package app.hds.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.hds.provider.BaseProvider;
import app.health.tracker.HealthDataBuffer;

import com.torsazo.health.common.data.db.DataStore;
import health.util.IdleServiceStopper;

import com.torsazo.android.common.utils.CallbackHandler;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.hds.DataPointListener;
import com.torsazo.health.common.hds.HealthDataPoint;
import com.torsazo.health.common.hds.HealthDataService;
import com.torsazo.health.common.hds.RequestDataChange;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class HdsService extends Service implements CallbackHandler.Callback{

    private static final String LOG_TAG = "hds.service";

    /**
     * Keyed by the listener's IBinder, then by data type, so one client binder may hold one
     * subscription per type. A repeated request for the same type replaces the entry.
     */
    private final Map<Object, Map<DataType, Subscription>> listeners =
            new HashMap<Object, Map<DataType, Subscription>>();
    private ProviderManager providers;
    /**
     * A clock, time zone or locale change restarts every active provider with its current config.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug(LOG_TAG, "Time changed to %s, restart providers", new Date());
            providers.restartAll();
        }
    };

    private HealthDataBuffer store;


    /**
     * When any provider is active and markActive returns false, the subclass's restartProviders
     * hook runs; with none active an idle stop is scheduled.
     */
    private void updateServiceState() {
        if(providers.isActive()) {
            if (!helper.markActive()) {
                LogUtil.info(LOG_TAG, "Starting service");
                restartProviders();
            }
        } else {
            helper.scheduleIdleStop();
        }
    }

    protected abstract void restartProviders();


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The class loader must be set before reading the parcelable, or the bundle cannot
                // rebuild a RequestDataChange.
                msg.getData().setClassLoader(RequestDataChange.class.getClassLoader());
                RequestDataChange req =(RequestDataChange) msg.getData().getParcelable("data_request");
                // Check data providers.
                if (!providers.supportedTypes().contains(req.dataType)) {
                    LogUtil.warn(LOG_TAG, "Skip not supported update request type %s", req.dataType);
                    break;
                }

                final DataPointListener listener = req.getListener();
                if (listener == null) {
                    LogUtil.warn(LOG_TAG, "Listener is null, skip request for %s", req.dataType);
                    break;
                }

                // The IBinder, not the listener proxy, is the key, since a cancel message carries
                // only the binder.
                final IBinder binder = listener.asBinder();
                Subscription flow = new Subscription(req.dataType, listener, msg.getTarget());
                LogUtil.debug(LOG_TAG, "Request updates for type %s, sampling %d, latency %d, listener: %s", req.dataType, req.samplingRate, req.latency, binder);
                try {
                    binder.linkToDeath(flow, 0);
                } catch (RemoteException e) {
                    // On failure the subscription still goes ahead, but its death will not trigger
                    // an automatic cancel.
                    LogUtil.error(LOG_TAG, "Failed to link to death", e);
                }

                Map<DataType, Subscription> flows = listeners.get(binder);
                if (flows == null) {
                    flows = new HashMap<DataType, Subscription>();
                    listeners.put(binder, flows);
                }
                Subscription replaced = flows.put(req.dataType, flow);
                // The replaced Subscription is unlinked so its death recipient never fires; the
                // provider replaces it too, since Subscriptions compare equal by binder.
                if (replaced != null) {
                    binder.unlinkToDeath(replaced, 0);
                }
                // A negative sampling rate or latency keeps the builder default for that field.
                providers.subscribe(req.dataType, req.samplingRate, req.latency, req.wakeUp, flow);
                updateServiceState();

                break;
            }
            case 2: {
                // Reached from clients and also from Subscription.binderDied, which posts this
                // same message carrying the dead binder.
                // The cancel names only the binder, so every type it subscribed is cancelled.
                final IBinder binder = DataPointListener.Stub.asInterface(msg.getData().getBinder("listener")).asBinder();
                Map<DataType, Subscription> flows = listeners.remove(binder);
                if (flows != null) {
                    LogUtil.debug(LOG_TAG, "Cancel updates for listener %s", binder);
                    for (Subscription flow : flows.values()) {
                        binder.unlinkToDeath(flow, 0);
                        // The flow taken from the map is the one the provider holds, so removal
                        // finds it.
                        providers.unsubscribe(flow.dataType, flow);
                    }
                    updateServiceState();
                } else {
                    LogUtil.warn(LOG_TAG, "Request not found for listener %s", binder);
                }
                break;
            }
            default:
                // Do nothing.
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub.
        return binder;
    }

    @Override

    public void onCreate() {
        super.onCreate();
        // The store and providers must exist before subscribeAll, because dataListener writes each
        // point any provider emits into the store, whichever client asked for it.
        store = new HealthDataBuffer(createStore(), "hds");
        providers = new ProviderManager(createProviders());
        providers.subscribeAll(this.dataListener);

        helper = new IdleServiceStopper(this);
        helper.setLogTag(LOG_TAG);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(this.timeChangeReceiver, filter);
    }
    protected abstract Map<DataType, BaseProvider> createProviders();
    protected abstract DataStore createStore();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and clears every active provider before the receiver and idle stopper are
        // released.
        providers.stopAll();
        this.unregisterReceiver(this.timeChangeReceiver);
        helper.cancelIdleStop();
        helper = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        helper.markActive();
        return START_STICKY;
    }

    /**
     * Flushes only the active providers, then rechecks whether the service should stay active.
     */
    protected void flushProviders() {
        providers.flushAll();
        updateServiceState();
    }

    private final Observer<DataPoint> dataListener = new Observer<DataPoint>() {
        @Override
        public void onData(Observable<DataPoint> obj, DataPoint value) {
            LogUtil.verbose(LOG_TAG, "Got new health data to persistent %s", value);
            store.addPoint(value);
        }
    };

    /**
     * All client messages and binderDied posts run on the main thread, so the listeners map is
     * only touched from one thread.
     */
    private final CallbackHandler handler = new CallbackHandler(this, Looper.getMainLooper());
    private final HealthDataService.Stub binder = new HealthDataService.Stub() {
        @Override
        public Messenger getMessenger() {
            return new Messenger(handler);
        }

        @Override
        public int getVersion() {
            // Clients can read this to check the interface version.
            return 1;
        }
    };


    private IdleServiceStopper helper;

    /**
     * Serves both as the observer registered with one provider and as the death recipient for the
     * client's binder. Equality and hash use only the binder, so one client's Subscriptions for
     * different types compare equal; each provider keeps its own set, so they don't collide.
     */
    private static final class Subscription implements Observer<DataPoint>, IBinder.DeathRecipient {
        private final Object binder;
        private final DataPointListener listener;
        private final DataType dataType;

        @Override
        public void binderDied() {
            LogUtil.warn(LOG_TAG, "Binder died for %s, listener %s", dataType, binder);
            Message message = Message.obtain();
            message.what = 2;
            message.getData().putBinder("listener", (IBinder) binder);
            // The handler is the target of the subscribe message, so the cancel is handled on the
            // main thread by the same handleMessage.
            handler.sendMessage(message);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Subscription && ((Subscription) o).binder.equals(binder);
        }

        @Override
        public int hashCode() {
            return this.binder.hashCode();
        }

        private final Handler handler;

        private Subscription(DataType type, DataPointListener listener, Handler handler) {
            this.dataType = type;
            this.binder = listener.asBinder();
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void onData(Observable<DataPoint> obj, DataPoint value) {
            try {
                this.listener.onDataPoint(new HealthDataPoint(value));
            } catch (RemoteException e) {
                // A failed delivery is only logged; the subscription stays until cancel or binder
                // death.
                LogUtil.error(LOG_TAG, "Failed to notify listener for %s", e, dataType);
            }
        }
    }


}
