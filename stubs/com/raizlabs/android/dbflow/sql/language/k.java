// Stand-in for DBFlow's Insert (obfuscated sql.language.k; DBFlow is not served): an INSERT of
// given values into given columns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.y.a_2;
import com.raizlabs.android.dbflow.structure.i.i;

/**
 * INSERT INTO the table of a model class; the values are bound as parameters.
 */
public class k {
    private final Class<?> table;
    private a_2[] columns = new a_2[0];
    private Object[] values = new Object[0];

    k(Class<?> table) {
        this.table = table;
    }

    /**
     * The columns, in the order of the values.
     */
    public k a(a_2[] columns) {
        this.columns = columns;
        return this;
    }

    /**
     * The values, in the order of the columns.
     */
    public k a(Object... values) {
        this.values = values;
        return this;
    }

    /**
     * Runs the insert on the given database.
     */
    public void c(i db) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (a_2 column : columns) {
            names.append(names.length() == 0 ? "" : ",").append(Operator.quote(column.columnName()));
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        db.execute("INSERT INTO " + FlowManager.e(table).a() + "(" + names + ") VALUES (" + marks + ")", values);
    }
}
