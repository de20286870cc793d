package com.torsazo.fitness.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the fitness app's database provider (authority "com.torsazo.fitness.db.provider"),
 * which this machine lacks: the tables data_point and data_session in the same columns as the
 * health database's, and the view data_latest_fitness_type (the latest workout session), in the
 * SQLite file {@link #DATABASE}. Workouts arrive only through this provider (band sync) or a test.
 */
public class FitnessDbProvider extends ContentProvider {
    public static final String AUTHORITY = "com.torsazo.fitness.db.provider";
    static final String DATABASE = "fitness_stand_in.db";
    private static final String[] TABLES = {"data_point", "data_session", "data_latest_fitness_type"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        for (int i = 0; i < TABLES.length; i++) {
            matcher.addURI(AUTHORITY, TABLES[i], i);
        }
        helper = new Helper(getContext());
        return true;
    }

    private String table(Uri uri, boolean writable) {
        int match = matcher.match(uri);
        if (match < 0 || (writable && match == 2)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri, false), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri, false);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri, true), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri, true);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insert(table, null, row) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri, true), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri, true), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE `data_point`(`device_id` TEXT NOT NULL, `wwid` TEXT,"
                    + " `type` INTEGER NOT NULL, `time_to` INTEGER NOT NULL, `time_from` INTEGER NOT NULL,"
                    + " `synced` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `values` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE `data_session`(`session_id` TEXT, `wwid` TEXT, `device_id` TEXT,"
                    + " `type` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `synced` INTEGER,"
                    + " `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
            db.execSQL("CREATE VIEW `data_latest_fitness_type` AS SELECT * FROM `data_session`"
                    + " WHERE `end_time` > 0 ORDER BY `start_time` DESC LIMIT 1");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
