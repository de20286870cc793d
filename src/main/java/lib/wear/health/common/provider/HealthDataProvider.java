package lib.wear.health.common.provider;

import android.os.Handler;

import com.torsazo.health.common.data.db.DataStore;

/**
 * Where the heart-rate storage gets its data from: the health database, the store its records
 * are saved to, and the thread that writes them.
 */
public interface HealthDataProvider {
    /** The health database, queried for the current account. */
    DataStore getDatabase();

    /** The store records are saved to; points without an account get the current one. */
    DataStore getRecordStore();

    /** The handler of the thread that writes the records. */
    Handler getHandler();
}
