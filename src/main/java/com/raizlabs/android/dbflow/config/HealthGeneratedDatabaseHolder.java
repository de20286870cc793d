package com.raizlabs.android.dbflow.config;

import health.data.tables.CalorieRecordAdapter;
import health.data.tables.DbMigrations;
import health.data.tables.HealthRecordAdapter;
import health.data.tables.HealthResultAdapter;
import health.data.tables.HeartRateAdapter;
import health.data.tables.MotionEventAdapter;
import health.data.tables.StepsAdapter;

/**
 * DBFlow's generated holder of the Health module: the legacy health database of
 * health.data.tables, its six tables and its migrations. The sources name neither the database's
 * name nor its versions; these are chosen here: the column migrations bring old `steps`,
 * `calorie` and `heart_rate` tables up to the columns the adapters read (duration at 2; flag,
 * account and distance at 3), and LegacyMigrationV5 ("migrate from version 5") runs on the
 * upgrade from 5 to 6.
 */
public final class HealthGeneratedDatabaseHolder extends DatabaseHolder {
    /**
     * The legacy database, which has no @Database class in the sources.
     */
    public static final class HealthLegacyDatabase {
        public static final String NAME = "health_legacy";
        public static final int VERSION = 6;

        private HealthLegacyDatabase() {
        }
    }

    public HealthGeneratedDatabaseHolder() {
        b_2 database = new b_2(HealthLegacyDatabase.class, HealthLegacyDatabase.NAME, HealthLegacyDatabase.VERSION);
        database.addModelAdapter(new StepsAdapter(database));
        database.addModelAdapter(new CalorieRecordAdapter(database));
        database.addModelAdapter(new HeartRateAdapter(database));
        database.addModelAdapter(new MotionEventAdapter(database));
        database.addModelAdapter(new HealthRecordAdapter(database));
        database.addModelAdapter(new HealthResultAdapter(database));
        database.addMigration(2, new DbMigrations.StepsTableMigration());
        database.addMigration(3, new DbMigrations.CalorieTableMigration());
        database.addMigration(3, new DbMigrations.HeartRateTableMigration());
        database.addMigration(3, new DbMigrations.StepsColumnMigration());
        database.addMigration(6, new DbMigrations.LegacyMigrationV5());
        putDatabase(database);
    }
}
