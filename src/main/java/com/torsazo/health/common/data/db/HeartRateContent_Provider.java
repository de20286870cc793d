/*
 * Offers insert, query, update, delete and getType for a single path, data_point with match code
 * 0, registered in onCreate, and each matched call reaches HealthDatabase through FlowManager in
 * the same steps as the three-table provider. Any other Uri makes each method throw
 * IllegalArgumentException, except query, which returns null.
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
 * Serves only data_point, under com.torsazo.heartrate.db.provider, yet writes the same
 * HealthDatabase table as HealthDataContent_Provider. Both therefore share rows, but each notifies
 * only URIs of its own authority.
 */
public final class HeartRateContent_Provider extends a_2 {
    /**
     * Starts with -1 as the no-match code and holds nothing until onCreate adds the data_point
     * path.
     */
    private final UriMatcher matcher;

    public HeartRateContent_Provider() {
        super();
        matcher = new UriMatcher(-1);
    }

    /**
     * Reports 1 for a positive returned id and 0 otherwise, notifying observers either way.
     */
    @Override
    protected final int a(final Uri uri, final ContentValues contentValues) {
        final int matchCode = matcher.match(uri);
        if (matchCode == 0) {
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            final long id = FlowManager.a(HealthDatabase.class).n().a("data_point", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            return (id > 0L) ? 1 : 0;
        }
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public final int delete(final Uri uri, final String where, final String[] whereArgs) {
        final int matchCode = matcher.match(uri);
        long id;
        // Observers are notified only when the returned number is positive, and the long result is
        // cast to int on return.
        if (matchCode == 0) {
            id = FlowManager.a(HealthDatabase.class).n().a("data_point", where, whereArgs);
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return (int)id;
    }

    @Override
    public final String getType(final Uri uri) {
        final int matchCode = matcher.match(uri);
        String returnType = null;
        if (matchCode == 0) {
            returnType = "vnd.android.cursor.dir/data_point";
        } else {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return returnType;
    }
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        final int matchCode = matcher.match(uri);
        if (matchCode == 0) {
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            // The conflict algorithm is read from p() here and in a(), while update reads u().
            final long id = FlowManager.a(HealthDatabase.class).n().a("data_point", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.p()));
            getContext().getContentResolver().notifyChange(uri, null);
            // The id goes on as a last path segment, e.g. id 7 yields the data_point Uri plus 7;
            // that longer Uri is not registered and gets -1 on later calls.
            return ContentUris.withAppendedId(uri, id);
        }
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public final String b() {
        return FlowManager.c(HealthDatabase.class);
    }
    @Override
    public final boolean onCreate() {
        // Registered with no wildcard, so only the bare data_point Uri of this authority matches.
        matcher.addURI("com.torsazo.heartrate.db.provider", "data_point", 0);
        return super.onCreate();
    }

    @Override
    public final Cursor query(final Uri uri, final String[] columns, final String where, final String[] whereArgs, final String sortOrder) {
        final int code = matcher.match(uri);
        Cursor returnCursor = null;
        // An unmatched Uri skips the query and yields null instead of an exception.
        if (code == 0) {
            returnCursor = FlowManager.a(HealthDatabase.class).n().a("data_point", columns, where, whereArgs, null, null, sortOrder);
        }
        if (returnCursor != null) {
            // Registers the cursor for notifyChange on the queried Uri, which carries this
            // provider's authority.
            returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return returnCursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String where, final String[] whereArgs) {
        final int code = matcher.match(uri);
        long id;
        if (code == 0) {
            final d adapter = FlowManager.e(FlowManager.a(HealthDatabase.class, "data_point"));
            id = FlowManager.a(HealthDatabase.class).n().a("data_point", contentValues, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.u()));
            // Notifies only for a positive result, as in delete.
            if (id > 0L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return (int)id;
    }
}
