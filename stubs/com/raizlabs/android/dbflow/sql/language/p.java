// Stand-in for DBFlow's OrderBy (obfuscated sql.language.p; DBFlow is not served): the ordering
// term of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.y.a_2;

/**
 * One ORDER BY term: descending unless {@link #e()} asks for ascending, as DBFlow's OrderBy.
 */
public class p {
    private final String column;
    private String direction = " DESC";

    private p(String column) {
        this.column = column;
    }

    /**
     * Orders on the column.
     */
    public static p a(a_2 property) {
        return new p(property.columnName());
    }

    /**
     * Orders ascending.
     */
    public p e() {
        direction = " ASC";
        return this;
    }

    /**
     * The term as SQL, without ORDER BY.
     */
    public String a() {
        return Operator.quote(column) + direction;
    }
}
