/*
 * Binds DataPoint to the data_point table by supplying the table name, the CREATE, INSERT and
 * UPDATE statements, and code that copies fields into numbered statement slots or ContentValues
 * and reads them back from a cursor. The slot orders must stay in step with the column lists of
 * the SQL strings below. rowId is the `_id` key: it is left out of the ContentValues and the
 * shorter INSERT so the autoincrement can assign it, and a(model, id) writes a given id into
 * rowId.
 */
package com.torsazo.health.common.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.y.b_2;
import com.raizlabs.android.dbflow.sql.language.y.c_2;
import com.raizlabs.android.dbflow.structure.d;

/**
 * This is the Table class of the DataPoint model.
 */
public final class DataPointTable extends d<DataPoint> {
    /**
     * Each constant pairs DataPoint with one column name of data_point, the same names used in the
     * SQL below.
     */
    public static final c_2<String> DEVICE_ID = new c_2<>(DataPoint.class, "device_id");

    public static final c_2<String> WWID = new c_2<>(DataPoint.class, "wwid");

    public static final c_2<Integer> TYPE = new c_2<>(DataPoint.class, "type");

    public static final c_2<Long> TIME_TO = new c_2<>(DataPoint.class, "time_to");

    public static final c_2<Long> TIME_FROM = new c_2<>(DataPoint.class, "time_from");

    public static final c_2<Integer> SYNCED = new c_2<>(DataPoint.class, "synced");

    public static final c_2<Integer> ID = new c_2<>(DataPoint.class, "_id");

    public static final c_2<String> VALUES = new c_2<>(DataPoint.class, "values");

    /**
     * POINT_QUERY groups wwid, type, time_to and time_from under the name point_query, and
     * POINT_SYNC groups wwid, type and synced under point_sync.
     */
    public static final b_2<DataPoint> POINT_QUERY = new b_2<DataPoint>(
            "point_query", false, DataPoint.class, WWID, TYPE, TIME_TO, TIME_FROM);

    public static final b_2<DataPoint> POINT_SYNC = new b_2<DataPoint>(
            "point_sync", false, DataPoint.class, WWID, TYPE, SYNCED);

    public DataPointTable(final com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DataPoint> e() {
        return DataPoint.class;
    }

    @Override
    public final String a() {
        return "`data_point`";
    }

    /**
     * Slots 1 to 9 follow the UPDATE text of w(), and _id is bound twice: as a SET value at 7 and
     * as the WHERE key at 9, so an update rewrites the row with its own id.
     */
    @Override
    public final void a(final com.raizlabs.android.dbflow.structure.i.g wrapper, final DataPoint model) {
        String deviceIdTmp = model.deviceId;
        // device_id is declared NOT NULL ON CONFLICT FAIL, so a null deviceId is replaced by a
        // string of two single quotes instead of being left null, and the two other writers do the
        // same.
        if (deviceIdTmp != null) {
            wrapper.a(1, deviceIdTmp);
        } else {
            wrapper.a(1, "''");
        }
        wrapper.b(2, model.wwid);
        wrapper.a(3, model.typeCode);
        wrapper.a(4, model.timeTo);
        wrapper.a(5, model.timeFrom);
        wrapper.a(6, model.synced);
        wrapper.a(7, model.rowId);
        wrapper.b(8, model.values);
        wrapper.a(9, model.rowId);
    }

    @Override
    public final boolean a(final DataPoint model, final com.raizlabs.android.dbflow.structure.i.i wrapper) {
        // A rowId of 0 or below cannot be a stored AUTOINCREMENT key, so it gives false at once;
        // otherwise the answer comes from a chain built on the `_id` condition of a(model).
        return model.rowId > 0 && com.raizlabs.android.dbflow.sql.language.r.b().a(DataPoint.class).a(a(model)).d(wrapper);
    }

    @Override
    public final void a(final ContentValues contentValues, final DataPoint model) {
        String deviceIdTmp = model.deviceId;
        if (deviceIdTmp != null) {
            contentValues.put("`device_id`", deviceIdTmp);
        } else {
            contentValues.put("`device_id`", "''");
        }
        contentValues.put("`wwid`", model.wwid);
        contentValues.put("`type`", model.typeCode);
        contentValues.put("`time_to`", model.timeTo);
        contentValues.put("`time_from`", model.timeFrom);
        contentValues.put("`synced`", model.synced);
        contentValues.put("`values`", model.values);
    }

    /**
     * Writes the seven non-key columns starting at slot 1 + count. A count of 0 fits r(), while
     * c() passes 1 after binding rowId at slot 1, matching n() where `_id` comes first, so values
     * then lands in slot 8.
     */
    @Override
    public final void a(final com.raizlabs.android.dbflow.structure.i.g wrapper, final DataPoint model, final int count) {
        String deviceIdTmp = model.deviceId;
        if (deviceIdTmp != null) {
            wrapper.a(1 + count, deviceIdTmp);
        } else {
            wrapper.a(1 + count, "''");
        }
        wrapper.b(2 + count, model.wwid);
        wrapper.a(3 + count, model.typeCode);
        wrapper.a(4 + count, model.timeTo);
        wrapper.a(5 + count, model.timeFrom);
        wrapper.a(6 + count, model.synced);
        wrapper.b(7 + count, model.values);
    }

    @Override
    public final String n() {
        return "INSERT INTO `data_point`(`_id`,`device_id`,`wwid`,`type`,`time_to`,`time_from`,`synced`,`values`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `data_point`(`device_id`,`wwid`,`type`,`time_to`,`time_from`,`synced`,`values`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `data_point` SET `device_id`=?,`wwid`=?,`type`=?,`time_to`=?,`time_from`=?,`synced`=?,`_id`=?,`values`=? WHERE `_id`=?";
    }

    @Override
    public final String o() {
        // Every column except wwid is NOT NULL ON CONFLICT FAIL, so writing a null into any of
        // them fails the statement.
        return "CREATE TABLE IF NOT EXISTS `data_point`(`device_id` TEXT NOT NULL ON CONFLICT FAIL, `wwid` TEXT, `type` INTEGER NOT NULL ON CONFLICT FAIL, `time_to` INTEGER NOT NULL ON CONFLICT FAIL, `time_from` INTEGER NOT NULL ON CONFLICT FAIL, `synced` INTEGER NOT NULL ON CONFLICT FAIL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `values` TEXT NOT NULL ON CONFLICT FAIL)";
    }

    @Override
    public final void c(final com.raizlabs.android.dbflow.structure.i.g wrapper, final DataPoint model) {
        wrapper.a(1, model.rowId);
        a(wrapper, model, 1);
    }

    @Override
    public final Number b(final DataPoint model) {
        return model.rowId;
    }

    @Override
    public final void a(final com.raizlabs.android.dbflow.structure.i.j cursor, final DataPoint model) {
        model.deviceId = cursor.a("device_id", "''");
        model.wwid = cursor.c("wwid");
        model.typeCode = cursor.a("type", 0);
        model.timeTo = cursor.b("time_to");
        model.timeFrom = cursor.b("time_from");
        model.synced = cursor.a("synced", 0);
        // rowId is loaded from `_id`, so a point read from a cursor can then be updated or located
        // by the `_id` condition built below.
        model.rowId = cursor.a("_id");
        model.values = cursor.c("values");
    }

    @Override
    public final void a(final DataPoint model, final Number id) {
        model.rowId = id.intValue();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.o a(final DataPoint model) {
        com.raizlabs.android.dbflow.sql.language.o clause = com.raizlabs.android.dbflow.sql.language.o.l();
        clause.a(ID.a(Integer.valueOf(model.rowId)));
        return clause;
    }

    @Override
    public final DataPoint j() {
        // The no-argument DataPoint constructor sets typeClass to DataType, so getType works on
        // points filled from a cursor.
        return new DataPoint();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.f.c_2<DataPoint> l() {
        return new com.raizlabs.android.dbflow.sql.f.a_2<>();
    }
}
