// Stand-in for DBFlow's NameAlias (DBFlow is not served; the program never names this type): the
// name of a column.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A column name.
 */
public final class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /**
     * The name, unquoted.
     */
    public String h() {
        return name;
    }
}
