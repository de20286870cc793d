// Stand-in for DBFlow's ContentUtils (DBFlow is not served): writes models to a content provider.
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.d;

import java.util.List;

/**
 * Content-provider writes of models, through their table adapters.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    /**
     * Bulk-inserts the models at the URI, each turned into values by its adapter; returns the
     * count the provider reports. An unknown provider throws IllegalArgumentException, as
     * ContentResolver does.
     */
    public static <T> int bulkInsert(Uri uri, Class<T> modelClass, List<T> models) {
        d<T> adapter = FlowManager.e(modelClass);
        ContentValues[] values = new ContentValues[models.size()];
        for (int n = 0; n < values.length; n++) {
            values[n] = new ContentValues();
            adapter.a(values[n], models.get(n));
        }
        return FlowManager.getContext().getContentResolver().bulkInsert(uri, values);
    }
}
