// Stand-in for DBFlow's content-provider query helper (obfuscated structure.j.a_2; DBFlow is not
// served).
package com.raizlabs.android.dbflow.structure.j;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.sql.language.o;

/**
 * Content-provider queries with conditions built by the query classes.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Queries every column at the URI where the conditions hold, in the given order; the values
     * of the conditions go as selection arguments. Returns what the resolver returns (null when
     * the provider is missing).
     */
    public static Cursor a(ContentResolver resolver, Uri uri, o conditions, String orderBy) {
        return resolver.query(uri, null, conditions.where(), conditions.stringArgs(), orderBy);
    }
}
