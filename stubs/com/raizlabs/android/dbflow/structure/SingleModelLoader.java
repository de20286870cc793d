// Stand-in for DBFlow's single model loader (DBFlow is not served; the program never names this
// type): turns the first row of a cursor into a model.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.i.j;

/**
 * Reads the first row of a cursor into a model, or null when it has none, then closes the
 * cursor.
 */
public final class SingleModelLoader<T> {
    private final d<T> adapter;

    SingleModelLoader(d<T> adapter) {
        this.adapter = adapter;
    }

    public T a(j cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.j();
            adapter.a(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }
}
