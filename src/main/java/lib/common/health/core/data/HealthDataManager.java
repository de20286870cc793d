package lib.common.health.core.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import base.core.common.data.prefs.KeyValueStore;
import fitness.base.data.common.store.DataManager;
import lib.health.common.base.os.ThreadHandlers;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.wear.info.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's health storage: the data store of the signed-in account, a cache store and a
 * settings store, and the requests that load the server's data into the store. {@link #init} runs
 * once in the application; a later call (a new application in the same process) starts over.
 */
public class HealthDataManager {
    private static final String TAG = "health.data.storage";

    @SuppressLint("StaticFieldLeak")
    private static volatile HealthDataManager instance;

    private final Context context;
    private final KeyValueStore cacheStore;
    private final KeyValueStore settingsStore;
    private final List<Request> pending = new ArrayList<>();

    private static class Request {
        final long from;
        final long to;
        final DataType type;

        Request(long from, long to, DataType type) {
            this.from = from;
            this.to = to;
            this.type = type;
        }
    }

    private HealthDataManager(Context context) {
        this.context = context.getApplicationContext();
        this.cacheStore = new PreferenceStore(this.context, "health_common_cache");
        this.settingsStore = new PreferenceStore(this.context, "health_common_settings");

        // The store keeps the points of the signed-in account; it follows the account app.
        AccountInfo account = AccountInfo.getInstance(this.context);
        account.registerObserver(account.getContentUri("account", "wwid"),
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        updateAccount();
                    }
                });
        updateAccount();
    }

    public static synchronized void init(Context context) {
        instance = new HealthDataManager(context);
    }

    public static HealthDataManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call HealthDataManager.init(Context) first.");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The data store (of the signed-in account). */
    public DataStore getDatabase() {
        return DataManager.getInstance();
    }

    /** Values cached between runs, such as the last results of loads. */
    public KeyValueStore getCacheStore() {
        return cacheStore;
    }

    /** The health settings kept with the data. */
    public KeyValueStore getSettingsStore() {
        return settingsStore;
    }

    /** The handler of the storage's worker thread, for reads and writes off the main thread. */
    public Handler getHandler() {
        return ThreadHandlers.getInstance().getWorkerHandler();
    }

    /** Asks for the server's points of the type (every type when null) in [from, to]. */
    public void query(long from, long to, DataType type) {
        synchronized (pending) {
            pending.add(new Request(from, to, type));
        }
    }

    /** Same as {@link #query}. */
    public void request(Long from, Long to, DataType type) {
        query(from, to, type);
    }

    /** Sends the requests asked for since the last refresh. */
    public void refresh() {
        List<Request> requests;
        synchronized (pending) {
            requests = new ArrayList<>(pending);
            pending.clear();
        }
        for (Request request : requests) {
            if (request.type != null) {
                DataManager.getInstance().loadDataSet(request.from, request.to, request.type);
                continue;
            }
            for (DataType type : DataType.values()) {
                if (type != DataType.Unknown) {
                    DataManager.getInstance().loadDataSet(request.from, request.to, type);
                }
            }
        }
    }

    /** Same as {@link #refresh()}. */
    public void commit() {
        refresh();
    }

    private void updateAccount() {
        String wwid = AccountInfo.getInstance(context).getWwid();
        LogUtil.i(TAG, "Data store account: %s", wwid);
        getDatabase().setUserId(wwid);
    }

    /** A key-value store in a SharedPreferences file. */
    private static class PreferenceStore implements KeyValueStore {
        private final SharedPreferences prefs;

        PreferenceStore(Context context, String name) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override
        public int getInt2(String key, int def) {
            return prefs.getInt(key, def);
        }

        @Override
        public void putInt2(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        @Override
        public long getLong2(String key, long def) {
            return prefs.getLong(key, def);
        }

        @Override
        public void putLong2(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        @Override
        public float getFloat2(String key, float def) {
            return prefs.getFloat(key, def);
        }

        @Override
        public void putFloat2(String key, float value) {
            prefs.edit().putFloat(key, value).apply();
        }
    }
}
