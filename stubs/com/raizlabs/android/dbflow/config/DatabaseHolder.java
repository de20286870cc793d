// Stand-in for DBFlow's DatabaseHolder (DBFlow is not served): the base of the generated
// *GeneratedDatabaseHolder classes, which declare the databases of a module.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the databases a generated holder declares in its no-argument constructor. FlowManager
 * makes one holder of each class named in its FlowConfig.
 */
public abstract class DatabaseHolder {
    private final List<b_2> databases = new ArrayList<>();

    /**
     * Declares a database with its adapters and migrations.
     */
    protected void putDatabase(b_2 database) {
        databases.add(database);
    }

    List<b_2> databases() {
        return databases;
    }
}
