// Stand-in for the maker's sync library (SyncManager: upload of stored data points to the server,
// loads of the server's data into the store). There is no phone link or server here: every sync
// and every load reports failure and logs why.
package lib.core.app.common.data.sync.manager;

import android.util.Log;

/**
 * Uploads stored data of one type (or of every type) up to a time and loads the server's data of
 * a time range into the store. On this machine nothing can be uploaded or loaded, so
 * {@link #sync(Object, long)} and {@link #load(Object, long, long)} return false.
 *
 * @param <S> batch source type
 * @param <B> batch type
 * @param <R> batch result type
 * @param <T> data type
 * @param <P> data point type
 */
public class SyncManager<S, B, R, T, P> {

    private static final String TAG = "SyncManager";

    private final Object store;
    private boolean started;

    SyncManager(Object store) {
        this.store = store;
    }

    public void start() {
        started = true;
    }

    /**
     * Returns whether the data of this type (null: of every type) before the time reached the
     * server: never here.
     */
    public boolean sync(T type, long before) {
        Log.w(TAG, "No server on this machine: cannot sync " + (type == null ? "every type" : type)
                + " before " + before + " from " + store + (started ? "" : " (not started)"));
        return false;
    }

    /**
     * Returns whether the server's data of this kind (a data type, or an activity's sessions) in
     * [from, to] was loaded into the store: never here.
     */
    public boolean load(Object kind, long from, long to) {
        Log.w(TAG, "No server on this machine: cannot load " + kind + " in [" + from + ", " + to
                + "] into " + store + (started ? "" : " (not started)"));
        return false;
    }
}
