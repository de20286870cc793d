// Stand-in for DBFlow's Select (DBFlow is not served; the program never names this type): the
// SELECT part of a query, waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

/**
 * SELECT columns (all when none are given) or SELECT COUNT(*).
 */
public final class Select {
    final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    /**
     * Reads from the table of the model class.
     */
    public <T> w<T> a(Class<T> table) {
        return new w<>("SELECT " + columns + " FROM ", columns.startsWith("COUNT"), table);
    }
}
