// Stand-in for DBFlow's DatabaseDefinition (obfuscated config.b_2; DBFlow is not served): one
// SQLite database with its table adapters and migrations, opened through SQLiteOpenHelper.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.d.a_2;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.i;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A database, declared by a generated holder: its key class, its name (the file is name + ".db"),
 * its version, its table adapters and its migrations. Creating it runs each adapter's CREATE
 * TABLE; upgrading it runs them again (they are IF NOT EXISTS, so new tables appear), then every
 * migration registered for a version above the old one and up to the new one, lowest version
 * first and in the order added.
 */
public class b_2 {
    private final Class<?> databaseClass;
    private final String name;
    private final int version;
    private final Map<Class<?>, d<?>> adapters = new LinkedHashMap<>();
    private final Map<String, Class<?>> tables = new LinkedHashMap<>();
    private final TreeMap<Integer, List<a_2>> migrations = new TreeMap<>();
    private Helper helper;
    private i wrapper;

    public b_2(Class<?> databaseClass, String name, int version) {
        this.databaseClass = databaseClass;
        this.name = name;
        this.version = version;
    }

    /**
     * Adds a table adapter made for this database.
     */
    public void addModelAdapter(d<?> adapter) {
        adapters.put(adapter.e(), adapter);
        tables.put(adapter.a().replace("`", ""), adapter.e());
    }

    /**
     * Adds a migration run when the database is upgraded to the given version or past it.
     */
    public void addMigration(int version, a_2 migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    /**
     * The open database; opening it creates or upgrades it first.
     */
    public synchronized i n() {
        if (helper == null) {
            throw new IllegalStateException("Database " + name + " is not open: FlowManager has not been initialised with its holder");
        }
        if (wrapper == null) {
            wrapper = new i(helper.getWritableDatabase());
        }
        return wrapper;
    }

    Class<?> databaseClass() {
        return databaseClass;
    }

    String name() {
        return name;
    }

    Map<Class<?>, d<?>> adapters() {
        return adapters;
    }

    Class<?> modelOf(String table) {
        return tables.get(table);
    }

    synchronized void open(Context context) {
        helper = new Helper(context);
        wrapper = null;
        n();
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }

    private final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, name + ".db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (d<?> adapter : adapters.values()) {
                db.execSQL(adapter.o());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
            i wrapped = new i(db);
            for (List<a_2> step : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                for (a_2 migration : step) {
                    migration.a(wrapped);
                }
            }
        }
    }
}
