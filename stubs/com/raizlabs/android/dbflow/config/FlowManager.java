// Stand-in for DBFlow's FlowManager (obfuscated members; DBFlow is not served): the registry of
// databases and table adapters that the generated holders declare.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the databases of the holders in a FlowConfig and finds them by database class, model
 * class or name.
 */
public final class FlowManager {
    private static Context context;
    private static final List<b_2> databases = new ArrayList<>();
    private static final Map<Class<?>, b_2> byDatabaseClass = new HashMap<>();
    private static final Map<Class<?>, b_2> byModel = new HashMap<>();
    private static final Map<Class<?>, com.raizlabs.android.dbflow.structure.d<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Starts with the config: makes each holder, then opens (creates or upgrades) each database
     * it declares. A second call closes the databases of the first and starts over.
     */
    public static synchronized void a(d config) {
        for (b_2 database : databases) {
            database.close();
        }
        databases.clear();
        byDatabaseClass.clear();
        byModel.clear();
        adapters.clear();
        context = config.context;
        for (Class<? extends DatabaseHolder> holderClass : config.holders) {
            DatabaseHolder holder;
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make database holder " + holderClass.getName(), e);
            }
            for (b_2 database : holder.databases()) {
                databases.add(database);
                byDatabaseClass.put(database.databaseClass(), database);
                for (Map.Entry<Class<?>, com.raizlabs.android.dbflow.structure.d<?>> entry : database.adapters().entrySet()) {
                    byModel.put(entry.getKey(), database);
                    adapters.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (b_2 database : databases) {
            database.open(context);
        }
    }

    /**
     * The database declared for the database class.
     */
    public static synchronized b_2 a(Class<?> databaseClass) {
        b_2 database = byDatabaseClass.get(databaseClass);
        if (database == null) {
            throw new IllegalArgumentException("No database " + databaseClass.getName() + ": its holder is not in FlowManager's config");
        }
        return database;
    }

    /**
     * The model class of the table in the database, or null when it has no such table.
     */
    public static Class<?> a(Class<?> databaseClass, String tableName) {
        return a(databaseClass).modelOf(tableName);
    }

    /**
     * The table adapter of the model class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> com.raizlabs.android.dbflow.structure.d<T> e(Class<T> modelClass) {
        com.raizlabs.android.dbflow.structure.d<?> adapter = adapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No table for " + modelClass.getName() + ": its holder is not in FlowManager's config");
        }
        return (com.raizlabs.android.dbflow.structure.d<T>) adapter;
    }

    /**
     * The name of the database declared for the database class.
     */
    public static String c(Class<?> databaseClass) {
        return a(databaseClass).name();
    }

    /**
     * The database that holds the model class's table.
     */
    public static synchronized b_2 getDatabaseForModel(Class<?> modelClass) {
        b_2 database = byModel.get(modelClass);
        if (database == null) {
            throw new IllegalArgumentException("No table for " + modelClass.getName() + ": its holder is not in FlowManager's config");
        }
        return database;
    }

    /**
     * The database with the name.
     */
    public static synchronized b_2 getDatabase(String name) {
        for (b_2 database : databases) {
            if (database.name().equals(name)) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database named " + name + " in FlowManager's config");
    }

    /**
     * The context of the config.
     */
    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager has not been initialised");
        }
        return context;
    }
}
