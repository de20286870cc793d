package com.torsazo.health.common.data.db;

import android.content.Context;

import com.torsazo.health.common.data.pojo.DataType;

import fitness.base.data.common.store.DataManager;

/**
 * Brings a time range of the health database in step with the server: the server's points of the
 * range are asked for and the store's unsent points are sent (see {@link DataManager}: there is no
 * server on this machine).
 */
public final class HealthDbSync {
    private HealthDbSync() {
    }

    public static void sync(Context context, long from, long to) {
        for (DataType type : DataType.values()) {
            if (type != DataType.Unknown) {
                DataManager.getInstance().loadDataSet(from, to, type);
            }
        }
        DataManager.getInstance().syncNow();
    }
}
