// Stand-in for DBFlow's DatabaseStatement (obfuscated structure.i.g; DBFlow is not served): a
// compiled SQLite statement that adapters bind.
package com.raizlabs.android.dbflow.structure.i;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement; positions start at 1.
 */
public class g {
    private final SQLiteStatement statement;

    g(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int position, long value) {
        statement.bindLong(position, value);
    }

    /**
     * Binds a string that must not be null.
     */
    public void a(int position, String value) {
        statement.bindString(position, value);
    }

    /**
     * Binds a string, or NULL for null.
     */
    public void b(int position, String value) {
        if (value == null) {
            statement.bindNull(position);
        } else {
            statement.bindString(position, value);
        }
    }

    /**
     * Runs an INSERT; returns the new row id, or -1.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /**
     * Runs an UPDATE or DELETE; returns the count of rows changed.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
