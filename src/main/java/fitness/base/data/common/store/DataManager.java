package fitness.base.data.common.store;

import base.core.android.app.data.ObservableValue;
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
 * server's data into it. There is no server on this machine: each sync ends unsent and each load
 * brings nothing; the store itself works.
 */
public class DataManager extends DataStore {
    private static final String TAG = "health.data.manager";

    private static volatile DataManager instance;

    private final SimpleSubject<Long> lastSyncTime = new SimpleSubject<>();

    private DataManager() {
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
     * the data was sent (never here: no server).
     *
     * @param force whether to send even when a sync ran lately
     */
    public Observable<Boolean> sync(boolean force) {
        ObservableValue<Boolean> result = new ObservableValue<>();
        MainHandler.get().post(() -> {
            LogUtil.w(TAG, "No health server on this machine, %s sync sent nothing.",
                    force ? "forced" : "scheduled");
            result.setValue(false);
        });
        return result;
    }

    /**
     * The time of the last sync that reached the server; a sync that sends its data sets it. No
     * sync reaches a server here, so it holds no value.
     */
    public Subject<Long> getLastSyncTime() {
        return lastSyncTime;
    }

    /** Starts a forced sync now, not waiting for its result. */
    public void syncNow() {
        sync(true);
    }

    /** Loads the server's points of the type in [from, to] into the store (no server here). */
    public void loadDataSet(long from, long to, DataType type) {
        LogUtil.w(TAG, "No health server on this machine, cannot load %s in [%d, %d].", type, from,
                to);
    }

    /** Loads the server's sessions of the activity in [from, to] into the store (no server here). */
    public void loadSessions(long from, long to, ActivityType activity) {
        LogUtil.w(TAG, "No health server on this machine, cannot load %s sessions in [%d, %d].",
                activity, from, to);
    }

}
