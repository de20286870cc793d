/*
 * Maps DataSession objects to rows of the data_session table. It supplies the table name and SQL
 * texts, binds fields to statement placeholders by position, copies them into ContentValues by
 * quoted column name, reads them back by column name, and keys rows by the autoincrement _id held
 * in rowId. The seven data columns keep one order everywhere (session_id, wwid, device_id, type,
 * start_time, end_time, synced), with _id after them, so the binding positions and the SQL strings
 * must be changed together.
 */
package com.torsazo.health.common.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.sql.f.a_2;
import com.raizlabs.android.dbflow.sql.f.c_2;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.g;
import com.raizlabs.android.dbflow.structure.i.i;
import com.raizlabs.android.dbflow.structure.i.j;

/**
 * The table adapter of {@link DataSession}: the data_session table.
 */
public final class DataSessionTable extends d<DataSession> {
    /**
     * Column handles for building conditions; ID builds the row key used by a(DataSession) below.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> ID =
            new com.raizlabs.android.dbflow.sql.language.y.c_2<>(DataSession.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Long> START_TIME =
            new com.raizlabs.android.dbflow.sql.language.y.c_2<>(DataSession.class, "start_time");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Long> END_TIME =
            new com.raizlabs.android.dbflow.sql.language.y.c_2<>(DataSession.class, "end_time");

    public DataSessionTable(b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<DataSession> e() {
        return DataSession.class;
    }

    @Override
    public String a() {
        return "`data_session`";
    }

    /**
     * Positions 8 and 9 line up with the `_id`=? value and the WHERE `_id`=? of the UPDATE text in
     * w(), so the row keeps its id.
     */
    @Override
    public void a(g statement, DataSession model) {
        a(statement, model, 0);
        statement.a(8, model.rowId);
        statement.a(9, model.rowId);
    }

    /**
     * Adding start lets the seven values land after a leading offset; with 0 they fill the seven
     * placeholders of r().
     */
    @Override
    public void a(g statement, DataSession model, int start) {
        statement.b(start + 1, model.sessionId);
        statement.b(start + 2, model.wwid);
        statement.b(start + 3, model.deviceId);
        statement.a(start + 4, model.typeCode);
        statement.a(start + 5, model.startTime);
        statement.a(start + 6, model.endTime);
        statement.a(start + 7, model.synced);
    }

    /**
     * Position 8 is the explicit _id of the eight-placeholder INSERT in n().
     */
    @Override
    public void c(g statement, DataSession model) {
        a(statement, model, 0);
        statement.a(8, model.rowId);
    }

    /**
     * rowId is not put here, so no _id column is written.
     */
    @Override
    public void a(ContentValues values, DataSession model) {
        values.put("`session_id`", model.sessionId);
        values.put("`wwid`", model.wwid);
        values.put("`device_id`", model.deviceId);
        values.put("`type`", model.typeCode);
        values.put("`start_time`", model.startTime);
        values.put("`end_time`", model.endTime);
        values.put("`synced`", model.synced);
    }

    @Override
    public void a(j cursor, DataSession model) {
        model.sessionId = cursor.c("session_id");
        model.wwid = cursor.c("wwid");
        model.deviceId = cursor.c("device_id");
        model.typeCode = cursor.a("type", -1);
        model.startTime = cursor.b("start_time");
        model.endTime = cursor.b("end_time");
        model.synced = cursor.a("synced", 0);
        model.rowId = cursor.a("_id");
    }

    /**
     * A rowId of 0 or less means the row was never stored, so false comes back without touching
     * db; otherwise the chained call on the _id condition decides.
     */
    @Override
    public boolean a(DataSession model, i db) {
        return model.rowId > 0
                && com.raizlabs.android.dbflow.sql.language.r.b().a(DataSession.class).a(a(model)).d(db);
    }

    @Override
    public void a(DataSession model, Number id) {
        model.rowId = id.intValue();
    }

    @Override
    public Number b(DataSession model) {
        return model.rowId;
    }

    @Override
    public o a(DataSession model) {
        return o.c(ID.a(model.rowId));
    }

    @Override
    public DataSession j() {
        return new DataSession();
    }

    @Override
    public c_2<DataSession> l() {
        return new a_2<>();
    }

    /**
     * Unlike r(), this insert writes _id itself.
     */
    @Override
    public String n() {
        return "INSERT INTO `data_session`(`session_id`,`wwid`,`device_id`,`type`,`start_time`,`end_time`,`synced`,`_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Leaving _id out lets AUTOINCREMENT assign it.
     */
    @Override
    public String r() {
        return "INSERT INTO `data_session`(`session_id`,`wwid`,`device_id`,`type`,`start_time`,`end_time`,`synced`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public String w() {
        return "UPDATE `data_session` SET `session_id`=?,`wwid`=?,`device_id`=?,`type`=?,`start_time`=?,`end_time`=?,`synced`=?,`_id`=? WHERE `_id`=?";
    }

    /**
     * IF NOT EXISTS lets this run on every open without failing once the table exists.
     */
    @Override
    public String o() {
        return "CREATE TABLE IF NOT EXISTS `data_session`(`session_id` TEXT, `wwid` TEXT, `device_id` TEXT, `type` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `synced` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }
}
