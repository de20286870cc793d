package com.raizlabs.android.dbflow.config;

import com.torsazo.health.common.data.db.DataPointTable;
import com.torsazo.health.common.data.db.DataSessionTable;
import com.torsazo.health.common.data.db.DataSourceTable;
import com.torsazo.health.common.data.db.HealthDatabase;

/**
 * DBFlow's generated holder of the health_common module: declares {@link HealthDatabase} with its
 * tables data_point, data_session and data_source.
 */
public final class HealthCommonGeneratedDatabaseHolder extends DatabaseHolder {
    public HealthCommonGeneratedDatabaseHolder() {
        b_2 database = new b_2(HealthDatabase.class, HealthDatabase.NAME, HealthDatabase.VERSION);
        database.addModelAdapter(new DataPointTable(database));
        database.addModelAdapter(new DataSessionTable(database));
        database.addModelAdapter(new DataSourceTable(database));
        putDatabase(database);
    }
}
