// Stand-in for DBFlow's IProperty (obfuscated sql.language.y.a_2; DBFlow is not served): a column
// that queries select, order by or insert into.
package com.raizlabs.android.dbflow.sql.language.y;

/**
 * A column of a table.
 */
public interface a_2 {
    /**
     * The column name, unquoted.
     */
    String columnName();
}
