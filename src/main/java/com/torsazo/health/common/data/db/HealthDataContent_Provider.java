/*
 * Routes ContentProvider calls for the data_point, data_session and data_source tables of
 * HealthDatabase. onCreate must fill the matcher first. Each call then matches the Uri, picks the
 * table by name, and hands it with the caller's arguments to the object FlowManager returns for
 * HealthDatabase. Writes on a matched Uri notify observers of that same Uri, and query cursors are
 * registered on it, so readers of one Uri see changes made through it.
 */
package com.torsazo.health.common.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import b.d.a.a.d.a_2;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.d;

/**
 * Exposes data_point, data_session and data_source of HealthDatabase under
 * com.torsazo.health.db.provider. Match codes 0, 1 and 2 select the table in every method below.
 */
public final class HealthDataContent_Provider extends a_2 {
    /**
     * Built with -1 as the no-match code and empty until onCreate, so before then every Uri
     * matches -1 and each method throws or, in query, returns null.
     */
    private final UriMatcher matcher;

    public HealthDataContent_Provider() {
        super();
        matcher = new UriMatcher(-1);
    }

    /**
     * Inserts as insert does, but reports 1 when the returned row id is positive and 0 otherwise,
     * and observers are notified in either case.
     */
    @Override
    protected final int a(final Uri uri, final ContentValues contentValues) {
        final int matchCode = matcher.match(uri);
        if (matchCode == 0) {
            // The conflict algorithm comes from p() of the object looked up for the table, turned
            // by ConflictAction.getSQLiteDatabaseAlgorithmInt into the int constant that
            // SQLiteDatabase takes.
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            final long id = FlowManager.a(HealthDatabase.class).n().a("data_point", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return (id > 0L) ? 1 : 0;
        }
        // data_session and data_source follow the same steps as data_point above, differing only
        // in the table name.
        if (matchCode == 1) {
            final d adapter2 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_session"));
            final long id2 = FlowManager.a(HealthDatabase.class).n().a("data_session", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter2.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return (id2 > 0L) ? 1 : 0;
        }
        if (matchCode == 2) {
            final d adapter3 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_source"));
            final long id3 = FlowManager.a(HealthDatabase.class).n().a("data_source", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter3.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return (id3 > 0L) ? 1 : 0;
        }
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public final int delete(final Uri uri, final String where, final String[] whereArgs) {
        final int matchCode = matcher.match(uri);
        // Holds the returned number for whichever table matched; it is cast to int on return, and
        // observers are notified only when it is positive, so a delete returning 0 sends no
        // change.
        long id;
        if (matchCode != 0) {
            if (matchCode != 1) {
                if (matchCode != 2) {
                    throw new IllegalArgumentException("Unknown URI" + uri);
                }
                id = FlowManager.a(HealthDatabase.class).n().a("data_source", where, whereArgs);
                if (id > 0L) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } else {
                id = FlowManager.a(HealthDatabase.class).n().a("data_session", where, whereArgs);
                if (id > 0L) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
        } else {
            id = FlowManager.a(HealthDatabase.class).n().a("data_point", where, whereArgs);
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return (int)id;
    }

    /**
     * Each of the three tables answers with a vnd.android.cursor.dir type followed by its table
     * name, and an unmatched Uri throws.
     */
    @Override
    public final String getType(final Uri uri) {
        final int matchCode = matcher.match(uri);
        String returnType = null;
        if (matchCode != 0) {
            if (matchCode != 1) {
                if (matchCode != 2) {
                    throw new IllegalArgumentException("Unknown URI" + uri);
                }
                returnType = "vnd.android.cursor.dir/data_source";
            } else {
                returnType = "vnd.android.cursor.dir/data_session";
            }
        } else {
            returnType = "vnd.android.cursor.dir/data_point";
        }
        return returnType;
    }

    /**
     * Returns the caller's Uri with the new id appended by ContentUris.withAppendedId, e.g. id 42
     * adds a last segment 42; notifyChange runs whatever id comes back.
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        final int matchCode = matcher.match(uri);
        if (matchCode == 0) {
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            final long id = FlowManager.a(HealthDatabase.class).n().a("data_point", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }
        if (matchCode == 1) {
            final d adapter2 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_session"));
            final long id2 = FlowManager.a(HealthDatabase.class).n().a("data_session", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter2.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id2);
        }
        if (matchCode == 2) {
            final d adapter3 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_source"));
            final long id3 = FlowManager.a(HealthDatabase.class).n().a("data_source", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter3.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id3);
        }
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public final String b() {
        return FlowManager.c(HealthDatabase.class);
    }

    @Override
    public final boolean onCreate() {
        // Paths are registered without a wildcard, so only the bare table Uris match, and a Uri
        // returned by insert, with its id segment, gets -1 in later calls.
        matcher.addURI("com.torsazo.health.db.provider", "data_point", 0);
        matcher.addURI("com.torsazo.health.db.provider", "data_session", 1);
        matcher.addURI("com.torsazo.health.db.provider", "data_source", 2);
        return super.onCreate();
    }

    /**
     * Unlike the other methods, an unmatched Uri does not throw here: returnCursor stays null and
     * null is returned.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] columns, final String where, final String[] whereArgs, final String sortOrder) {
        final int matchCode = matcher.match(uri);
        Cursor returnCursor = null;
        if (matchCode != 0) {
            if (matchCode != 1) {
                if (matchCode == 2) {
                    returnCursor = FlowManager.a(HealthDatabase.class).n().a("data_source", columns, where, whereArgs, null, null, sortOrder);
                }
            } else {
                returnCursor = FlowManager.a(HealthDatabase.class).n().a("data_session", columns, where, whereArgs, null, null, sortOrder);
            }
        } else {
            returnCursor = FlowManager.a(HealthDatabase.class).n().a("data_point", columns, where, whereArgs, null, null, sortOrder);
        }
        if (returnCursor != null) {
            // Ties the cursor to the queried Uri so it hears the notifyChange calls that writes on
            // that Uri make.
            returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return returnCursor;
    }

    /**
     * Takes the conflict algorithm from u() of the looked-up object, where the inserts use p(),
     * and notifies observers only when the returned number is positive.
     */
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String where, final String[] whereArgs) {
        final int matchCode = matcher.match(uri);
        long id;
        if (matchCode == 0) {
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            id = FlowManager.a(HealthDatabase.class).n().a("data_point", contentValues, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.u()));
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else if (matchCode == 1) {
            final d adapter2 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_session"));
            id = FlowManager.a(HealthDatabase.class).n().a("data_session", contentValues, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter2.u()));
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else {
            if (matchCode != 2) {
                throw new IllegalArgumentException("Unknown URI" + uri);
            }
            final d adapter3 = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_source"));
            id = FlowManager.a(HealthDatabase.class).n().a("data_source", contentValues, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter3.u()));
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return (int)id;
    }
}
