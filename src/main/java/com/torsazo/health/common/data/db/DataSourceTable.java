/*
 * Maps DataSource objects to rows of the data_source table in the same way as the session table:
 * SQL texts, positional binding, ContentValues by quoted name and cursor reads by name, with rows
 * keyed by the autoincrement _id in rowId. The three data columns keep the order name, device_id,
 * type, with _id fourth, in every binding and SQL string.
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
 * The table adapter of {@link DataSource}: the data_source table.
 */
public final class DataSourceTable extends d<DataSource> {
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> ID =
            new com.raizlabs.android.dbflow.sql.language.y.c_2<>(DataSource.class, "_id");

    public DataSourceTable(b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<DataSource> e() {
        return DataSource.class;
    }

    @Override
    public String a() {
        return "`data_source`";
    }

    /**
     * Positions 4 and 5 are the `_id`=? value and the WHERE placeholder of the UPDATE text in w().
     */
    @Override
    public void a(g statement, DataSource model) {
        a(statement, model, 0);
        statement.a(4, model.rowId);
        statement.a(5, model.rowId);
    }

    /**
     * With start 0 the three values fill the three placeholders of r().
     */
    @Override
    public void a(g statement, DataSource model, int start) {
        statement.b(start + 1, model.name);
        statement.b(start + 2, model.deviceId);
        statement.a(start + 3, model.typeCode);
    }

    /**
     * Position 4 is the explicit _id of the four-placeholder INSERT in n().
     */
    @Override
    public void c(g statement, DataSource model) {
        a(statement, model, 0);
        statement.a(4, model.rowId);
    }

    /**
     * rowId is not put here, so no _id is written.
     */
    @Override
    public void a(ContentValues values, DataSource model) {
        values.put("`name`", model.name);
        values.put("`device_id`", model.deviceId);
        values.put("`type`", model.typeCode);
    }

    @Override
    public void a(j cursor, DataSource model) {
        model.name = cursor.c("name");
        model.deviceId = cursor.c("device_id");
        model.typeCode = cursor.a("type", -1);
        model.rowId = cursor.a("_id");
    }

    /**
     * A rowId of 0 or less means the row was never stored, giving false with no database call;
     * otherwise the chained call on the _id condition decides.
     */
    @Override
    public boolean a(DataSource model, i db) {
        return model.rowId > 0
                && com.raizlabs.android.dbflow.sql.language.r.b().a(DataSource.class).a(a(model)).d(db);
    }

    @Override
    public void a(DataSource model, Number id) {
        model.rowId = id.intValue();
    }

    @Override
    public Number b(DataSource model) {
        return model.rowId;
    }

    @Override
    public o a(DataSource model) {
        return o.c(ID.a(model.rowId));
    }

    @Override
    public DataSource j() {
        return new DataSource();
    }

    @Override
    public c_2<DataSource> l() {
        return new a_2<>();
    }

    @Override
    public String n() {
        return "INSERT INTO `data_source`(`name`,`device_id`,`type`,`_id`) VALUES (?,?,?,?)";
    }

    /**
     * Without _id, AUTOINCREMENT picks the new row's key.
     */
    @Override
    public String r() {
        return "INSERT INTO `data_source`(`name`,`device_id`,`type`) VALUES (?,?,?)";
    }

    @Override
    public String w() {
        return "UPDATE `data_source` SET `name`=?,`device_id`=?,`type`=?,`_id`=? WHERE `_id`=?";
    }

    /**
     * IF NOT EXISTS makes repeated creation a no-op.
     */
    @Override
    public String o() {
        return "CREATE TABLE IF NOT EXISTS `data_source`(`name` TEXT, `device_id` TEXT, `type` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }
}
