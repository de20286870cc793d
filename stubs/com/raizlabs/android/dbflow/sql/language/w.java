// Stand-in for DBFlow's From and Where (obfuscated sql.language.w; DBFlow is not served): a query
// on one table with its conditions and ordering, run on a database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.y.a_2;
import com.raizlabs.android.dbflow.structure.i.i;
import com.raizlabs.android.dbflow.structure.i.j;

import java.util.List;

/**
 * A SELECT, SELECT COUNT(*) or DELETE on the table of model class T. Values go to SQLite as bind
 * parameters.
 */
public class w<T> {
    private final String head;
    private final boolean count;
    private final Class<T> table;
    private final o conditions = o.l();
    private final StringBuilder orders = new StringBuilder();

    w(String head, boolean count, Class<T> table) {
        this.head = head;
        this.count = count;
        this.table = table;
    }

    /**
     * Adds a condition, joined to the others by AND.
     */
    public w<T> a(Operator condition) {
        conditions.a(condition);
        return this;
    }

    /**
     * Adds the conditions of the group, joined to the others by AND.
     */
    public w<T> a(o group) {
        conditions.a(group);
        return this;
    }

    /**
     * Adds an ORDER BY term.
     */
    public w<T> a(a_2 property, boolean ascending) {
        orders.append(orders.length() == 0 ? " ORDER BY " : ",")
                .append(Operator.quote(property.columnName()))
                .append(ascending ? " ASC" : " DESC");
        return this;
    }

    /**
     * The rows as models, read from the database that holds the table.
     */
    public List<T> k() {
        return h(FlowManager.getDatabaseForModel(table).n());
    }

    /**
     * The rows as models, read from the given database.
     */
    public List<T> h(i db) {
        return FlowManager.e(table).d().a_7(j.a(db.rawQuery(sql(), conditions.stringArgs())));
    }

    /**
     * Runs the statement (a DELETE) on the given database.
     */
    public void c(i db) {
        db.execute(sql(), conditions.args());
    }

    /**
     * Whether the query finds any row (a count above 0 for SELECT COUNT(*)).
     */
    public boolean d(i db) {
        try (Cursor cursor = db.rawQuery(sql(), conditions.stringArgs())) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !count || cursor.getLong(0) > 0;
        }
    }

    private String sql() {
        String where = conditions.where();
        return head + FlowManager.e(table).a() + (where == null ? "" : " WHERE " + where) + orders;
    }
}
