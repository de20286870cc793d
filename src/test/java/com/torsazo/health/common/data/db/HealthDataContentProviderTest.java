/*
 * Exercises the health database through ContentResolver under Robolectric. Rows are inserted,
 * bulk-inserted, updated, deleted and queried by URI, while a content observer on the provider
 * authority collects change notifications. DataSession rows go in through ContentUtils.bulkInsert.
 * A second authority reaches the same data_point table, and unknown paths fail.
 */
package com.torsazo.health.common.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDataContentProviderTest {
    private ContentResolver resolver;
    /**
     * Collects every URI notified under the authority, descendants included, because the observer
     * is registered with notifyForDescendants set.
     */
    private final List<Uri> notified = new ArrayList<>();

    @Before
    public void openDatabase() {
        // The observer is registered before each test, so every write in the test is counted.
        resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        resolver.registerContentObserver(Uri.parse("content://com.torsazo.health.db.provider"),
                true, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        notified.add(uri);
                    }
                });
    }

    /**
     * Builds one point row for the same device and user with equal start and end times, unsynced.
     * The values column is quoted because VALUES is an SQL keyword.
     */
    private static ContentValues point(int type, long time, String values) {
        ContentValues row = new ContentValues();
        row.put("device_id", "watch");
        row.put("wwid", "user");
        row.put("type", type);
        row.put("time_from", time);
        row.put("time_to", time);
        row.put("synced", 0);
        row.put("`values`", values);
        return row;
    }

    @Test
    public void rowsAreWrittenReadAndNotifiedThroughTheResolver() {
        Uri uri = HealthDbUris.DATA_POINT_URI;
        // The returned URI ends in the new row's id, which must be positive.
        Uri inserted = resolver.insert(uri, point(DataType.HeartRate.typeCode, 1000L, "72"));
        assertTrue(ContentUris.parseId(inserted) > 0);
        // bulkInsert returns the number of rows written, here two.
        assertEquals(2, resolver.bulkInsert(uri, new ContentValues[] {
                point(DataType.HeartRate.typeCode, 2000L, "75"),
                point(DataType.Step.typeCode, 2000L, "10")}));

        ContentValues raised = new ContentValues();
        raised.put("`values`", "80");
        // Only the heart-rate row at time 2000 matches, so its 75 becomes 80.
        assertEquals(1, resolver.update(uri, raised, "time_to=? AND type=?",
                new String[] {"2000", String.valueOf(DataType.HeartRate.typeCode)}));
        // Removes the single step row and leaves the two heart-rate rows.
        assertEquals(1, resolver.delete(uri, "type=?",
                new String[] {String.valueOf(DataType.Step.typeCode)}));
        // Ordering by time_to returns the heart-rate values as 72 then 80.
        try (Cursor cursor = resolver.query(uri, new String[] {"`values`"}, "type=?",
                new String[] {String.valueOf(DataType.HeartRate.typeCode)}, "time_to")) {
            List<String> values = new ArrayList<>();
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
            assertEquals(Arrays.asList("72", "80"), values);
        }
        // Five changes are expected across the insert, the two-row bulk insert, the update and the
        // delete.
        assertEquals(5, notified.size());

        // BandDataSync's path: sessions go in through ContentUtils.bulkInsert.
        DataSession sleep = new DataSession(ActivityType.AutoSleep, 1000L, 5000L);
        // The session id is set here so the query below can identify the inserted session.
        sleep.sessionId = "s1";
        assertEquals(1, ContentUtils.bulkInsert(HealthDbUris.DATA_SESSION_URI, DataSession.class,
                Arrays.asList(sleep)));
        try (Cursor cursor = resolver.query(HealthDbUris.DATA_SESSION_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("s1", cursor.getString(cursor.getColumnIndex("session_id")));
            assertEquals(ActivityType.AutoSleep.typeCode, cursor.getInt(cursor.getColumnIndex("type")));
        }
        ContentValues source = new ContentValues();
        // A data_source row needs only a name for the insert to return a positive id.
        source.put("name", "step_counter");
        assertTrue(ContentUris.parseId(resolver.insert(
                Uri.parse("content://com.torsazo.health.db.provider/data_source"), source)) > 0);
    }

    @Test
    public void heartRateAuthorityServesTheSameTableAndUnknownUrisFail() {
        // A URI on the heart-rate authority that the provider also serves.
        Uri heartRateUri = Uri.parse("content://com.torsazo.heartrate.db.provider/data_point");
        resolver.insert(heartRateUri, point(DataType.HeartRate.typeCode, 3000L, "66"));
        try (Cursor cursor = resolver.query(HealthDbUris.DATA_POINT_URI, null, null, null, null)) {
            // The database starts empty in each test, so the one row seen through the health
            // authority is the one inserted through the heart-rate authority.
            assertEquals(1, cursor.getCount());
        }

        Uri unknown = Uri.parse("content://com.torsazo.health.db.provider/steps");
        // An unknown path gives a null cursor on query but an IllegalArgumentException on insert.
        assertNull(resolver.query(unknown, null, null, null, null));
        try {
            resolver.insert(unknown, new ContentValues());
            // Reached only when the insert did not throw.
            throw new AssertionError("insert into an unknown URI must throw");
        } catch (IllegalArgumentException expected) {
            // only data_point, data_session and data_source are served
        }
    }
}
