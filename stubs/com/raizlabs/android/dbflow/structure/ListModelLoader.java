// Stand-in for DBFlow's list model loader (DBFlow is not served; the program never names this
// type): turns the rows of a cursor into models.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.i.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every row of a cursor into a model, then closes the cursor.
 */
public final class ListModelLoader<T> {
    private final d<T> adapter;

    ListModelLoader(d<T> adapter) {
        this.adapter = adapter;
    }

    public List<T> a_7(j cursor) {
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.j();
                adapter.a(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
