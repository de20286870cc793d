// Stand-in for DBFlow's IndexProperty (obfuscated sql.language.y.b_2; DBFlow is not served): the
// declaration of a named index over columns of a table.
package com.raizlabs.android.dbflow.sql.language.y;

/**
 * A named index over the given columns of table T. It is a declaration only: no adapter of the
 * program hands its indexes to the database, so nothing creates it.
 */
public class b_2<T> {
    private final String name;
    private final boolean unique;
    private final Class<T> table;
    private final a_2[] columns;

    public b_2(String name, boolean unique, Class<T> table, a_2... columns) {
        this.name = name;
        this.unique = unique;
        this.table = table;
        this.columns = columns;
    }
}
