// Stand-in for DBFlow's FlowCursor (obfuscated structure.i.j; DBFlow is not served): a cursor read
// by column name.
package com.raizlabs.android.dbflow.structure.i;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads the current row by column name. A column that is absent or NULL reads as the default
 * (0, or null for text, unless one is given).
 */
public class j extends CursorWrapper {
    private j(Cursor cursor) {
        super(cursor);
    }

    public static j a(Cursor cursor) {
        return cursor instanceof j ? (j) cursor : new j(cursor);
    }

    public int a(String column) {
        return a(column, 0);
    }

    public int a(String column, int defaultValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defaultValue : getInt(index);
    }

    public String a(String column, String defaultValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defaultValue : getString(index);
    }

    public String c(String column) {
        return a(column, (String) null);
    }

    public long b(String column) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? 0L : getLong(index);
    }
}
