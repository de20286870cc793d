package fitness.base.data.common.store;

import base.core.android.app.data.ObservableValue;
import lib.core.app.common.data.sync.manager.SyncManager;
import lib.core.app.common.data.sync.manager.SyncManagerFactory;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;

/**
 * The app's one data store, which also syncs its points with the health server and loads the
 * server's data into it, both through the sync library.
 */
public class DataManager extends DataStore {
    private static final String TAG = "health.data.manager";

    private static volatile DataManager instance;

    private final SimpleSubject<Long> lastSyncTime = new SimpleSubject<>();
    private final SyncManager<?, ?, ?, DataType, ?> syncManager = SyncManagerFactory.create(this);

    private DataManager() {
        syncManager.start();
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the points not yet on the server. The result arrives later on the main thread: whether
     * the data was sent.
     *
     * @param force whether to send even when a sync ran lately
     */
    public Observable<Boolean> sync(boolean force) {
        ObservableValue<Boolean> result = new ObservableValue<>();
        MainHandler.get().post(() -> {
            long now = System.currentTimeMillis();
            boolean sent = syncManager.sync(null, now);
            if (sent) {
                lastSyncTime.setValue(now);
            } else {
                LogUtil.w(TAG, "The %s sync sent nothing.", force ? "forced" : "scheduled");
            }
            result.setValue(sent);
        });
        return result;
    }

    /**
     * The time of the last sync that reached the server; a sync that sends its data sets it.
     */
    public Subject<Long> getLastSyncTime() {
        return lastSyncTime;
    }

    /** Starts a forced sync now, not waiting for its result. */
    public void syncNow() {
        sync(true);
    }

    /** Loads the server's points of the type in [from, to] into the store. */
    public void loadDataSet(long from, long to, DataType type) {
        syncManager.load(type, from, to);
    }

    /** Loads the server's sessions of the activity in [from, to] into the store. */
    public void loadSessions(long from, long to, ActivityType activity) {
        syncManager.load(activity, from, to);
    }

}
