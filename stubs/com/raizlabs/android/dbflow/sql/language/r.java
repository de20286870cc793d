// Stand-in for DBFlow's SQLite query entry (obfuscated sql.language.r; DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.y.a_2;

/**
 * Starts the queries: select, count, delete and insert.
 */
public final class r {
    private r() {
    }

    /**
     * SELECT the columns, or every column when none are given.
     */
    public static Select a(a_2... properties) {
        if (properties.length == 0) {
            return new Select("*");
        }
        StringBuilder columns = new StringBuilder();
        for (a_2 property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(Operator.quote(property.columnName()));
        }
        return new Select(columns.toString());
    }

    /**
     * SELECT COUNT(*).
     */
    public static Select b() {
        return new Select("COUNT(*)");
    }

    /**
     * DELETE FROM the table of the model class.
     */
    public static <T> w<T> a(Class<T> table) {
        return new w<>("DELETE FROM ", false, table);
    }

    /**
     * INSERT INTO the table of the model class.
     */
    public static k b(Class<?> table) {
        return new k(table);
    }
}
