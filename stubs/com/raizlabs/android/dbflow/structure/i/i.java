// Stand-in for DBFlow's DatabaseWrapper (obfuscated structure.i.i; DBFlow is not served): an open
// SQLite database.
package com.raizlabs.android.dbflow.structure.i;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs statements on an open SQLiteDatabase.
 */
public class i {
    private final SQLiteDatabase db;

    public i(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Runs one SQL statement that returns nothing.
     */
    public void a(String sql) {
        db.execSQL(sql);
    }

    /**
     * Deletes the matching rows; returns their count.
     */
    public int a(String table, String where, String[] whereArgs) {
        return db.delete(table, where, whereArgs);
    }

    /**
     * Inserts a row; returns its row id, or -1 when nothing was inserted.
     */
    public long a(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    /**
     * Queries one table.
     */
    public Cursor a(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Updates the matching rows; returns their count.
     */
    public long a(String table, ContentValues values, String where, String[] whereArgs,
            int conflictAlgorithm) {
        return db.updateWithOnConflict(table, values, where, whereArgs, conflictAlgorithm);
    }

    /**
     * Runs one statement with its bind values.
     */
    public void execute(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    /**
     * Runs a query with its bind values.
     */
    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    /**
     * Compiles a statement for binding.
     */
    public g compile(String sql) {
        return new g(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
