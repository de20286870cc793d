// Stand-in for the maker's sync library (SyncManager, upload of stored data points to the
// server). There is no phone link or server here: every sync reports failure and logs why.
package lib.core.app.common.data.sync.manager;

import android.util.Log;

/**
 * Uploads stored data of one type up to a time. On this machine nothing can be uploaded, so
 * {@link #sync(Object, long)} returns false.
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

    /** Returns whether the data of this type before the time reached the server: never here. */
    public boolean sync(T type, long before) {
        Log.w(TAG, "No server on this machine: cannot sync " + type + " before " + before
                + " from " + store + (started ? "" : " (not started)"));
        return false;
    }
}
