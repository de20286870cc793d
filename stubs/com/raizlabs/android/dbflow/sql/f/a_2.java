// Stand-in for DBFlow's AutoIncrementModelSaver (obfuscated sql.f.a_2; DBFlow is not served): the
// saver of tables whose key the database assigns.
package com.raizlabs.android.dbflow.sql.f;

import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.g;
import com.raizlabs.android.dbflow.structure.i.i;

/**
 * Inserts a model without a key (null or not above 0) with the adapter's keyless INSERT, so the
 * AUTOINCREMENT column assigns it; a model with a key is inserted with it.
 */
public class a_2<T> extends c_2<T> {
    @Override
    public long insert(d<T> adapter, T model, i db) {
        Number key = adapter.b(model);
        if (key != null && key.longValue() > 0) {
            return super.insert(adapter, model, db);
        }
        g statement = db.compile(adapter.r());
        try {
            adapter.a(statement, model, 0);
            return stored(adapter, model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }
}
