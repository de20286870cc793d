// Stand-in for DBFlow's Property (obfuscated sql.language.y.c_2; DBFlow is not served): a typed
// column that builds the conditions of a query.
package com.raizlabs.android.dbflow.sql.language.y;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/**
 * A column holding values of type T. Each condition compares the column with values that the
 * query binds as parameters.
 */
public class c_2<T> implements a_2 {
    private final NameAlias name;

    /**
     * The table class is not kept: conditions name the column unqualified, and every query reads
     * one table.
     */
    public c_2(Class<?> table, String columnName) {
        this.name = new NameAlias(columnName);
    }

    @Override
    public String columnName() {
        return name.h();
    }

    /**
     * The column's name.
     */
    public NameAlias d() {
        return name;
    }

    /**
     * column = value (IS NULL for null).
     */
    public Operator a(T value) {
        return Operator.compare(columnName(), "=", value);
    }

    /**
     * column = value, as {@link #a(Object)}.
     */
    public Operator f(T value) {
        return Operator.compare(columnName(), "=", value);
    }

    /**
     * column IN (values).
     */
    public Operator a(Collection<T> values) {
        return Operator.in(columnName(), values);
    }

    /**
     * column &gt; value.
     */
    public Operator b(T value) {
        return Operator.compare(columnName(), ">", value);
    }

    /**
     * column &gt;= value.
     */
    public Operator c(T value) {
        return Operator.compare(columnName(), ">=", value);
    }

    /**
     * column &lt;= value.
     */
    public Operator d(T value) {
        return Operator.compare(columnName(), "<=", value);
    }
}
