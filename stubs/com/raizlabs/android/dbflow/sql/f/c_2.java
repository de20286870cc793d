// Stand-in for DBFlow's ModelSaver (obfuscated sql.f.c_2; DBFlow is not served): writes models
// through their adapter's statements.
package com.raizlabs.android.dbflow.sql.f;

import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.g;
import com.raizlabs.android.dbflow.structure.i.i;

/**
 * Inserts and updates models with the SQL and binders of their adapter.
 */
public class c_2<T> {
    /**
     * Updates the model's row when it is there, else inserts it. Returns whether a row was
     * written.
     */
    public boolean save(d<T> adapter, T model, i db) {
        if (adapter.a(model, db)) {
            return update(adapter, model, db);
        }
        return insert(adapter, model, db) >= 0;
    }

    /**
     * Inserts the model with its key and stores the row id the database reports. Returns the row
     * id, or -1.
     */
    public long insert(d<T> adapter, T model, i db) {
        g statement = db.compile(adapter.n());
        try {
            adapter.c(statement, model);
            return stored(adapter, model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    /**
     * Rewrites the model's row; returns whether one was changed.
     */
    public boolean update(d<T> adapter, T model, i db) {
        g statement = db.compile(adapter.w());
        try {
            adapter.a(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    static <T> long stored(d<T> adapter, T model, long id) {
        if (id >= 0) {
            adapter.a(model, id);
        }
        return id;
    }
}
