// Stand-in for DBFlow's Operator (DBFlow is not served; the program never names this type): one
// condition on a column, its values kept apart as bind parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A condition such as `column` &gt; ?, with the values for its placeholders.
 */
public final class Operator {
    final String sql;
    final List<Object> args;

    private Operator(String sql, List<Object> args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * `column` op ?; a null value compares as IS NULL, since = NULL matches no row.
     */
    public static Operator compare(String column, String op, Object value) {
        if (value == null) {
            return new Operator(quote(column) + " IS NULL", Collections.emptyList());
        }
        return new Operator(quote(column) + " " + op + " ?", Collections.singletonList(value));
    }

    /**
     * `column` IN (?,...), one placeholder per value.
     */
    public static Operator in(String column, Collection<?> values) {
        StringBuilder sql = new StringBuilder(quote(column)).append(" IN (");
        for (int n = 0; n < values.size(); n++) {
            sql.append(n == 0 ? "?" : ",?");
        }
        return new Operator(sql.append(')').toString(), new ArrayList<>(values));
    }

    static String quote(String column) {
        return "`" + column + "`";
    }
}
