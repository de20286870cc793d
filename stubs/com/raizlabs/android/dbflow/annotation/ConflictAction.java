// Stand-in for DBFlow's com.raizlabs.android.dbflow.annotation.ConflictAction (DBFlow is not
// served): the conflict algorithm an adapter asks for, mapped to SQLiteDatabase's constants.
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

/**
 * How an insert or update resolves a constraint conflict. Only NONE is named: no adapter of the
 * program asks for another algorithm.
 */
public enum ConflictAction {
    NONE(SQLiteDatabase.CONFLICT_NONE);

    private final int algorithm;

    ConflictAction(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The SQLiteDatabase.CONFLICT_* value of the given action.
     */
    public static int getSQLiteDatabaseAlgorithmInt(ConflictAction action) {
        return action.algorithm;
    }
}
