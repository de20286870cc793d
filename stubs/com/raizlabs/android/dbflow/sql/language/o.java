// Stand-in for DBFlow's OperatorGroup (obfuscated sql.language.o; DBFlow is not served): the
// conditions of a WHERE clause, joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND. The SQL holds placeholders only; the values are the arguments.
 */
public class o {
    private final List<Operator> conditions = new ArrayList<>();

    /**
     * An empty group.
     */
    public static o l() {
        return new o();
    }

    /**
     * A group holding the one condition.
     */
    public static o c(Operator condition) {
        return new o().a(condition);
    }

    /**
     * Adds a condition, joined to the others by AND.
     */
    public o a(Operator condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * Adds every condition of the other group, joined to these by AND.
     */
    public o a(o group) {
        conditions.addAll(group.conditions);
        return this;
    }

    /**
     * The clause without WHERE, or null when the group is empty.
     */
    public String where() {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder sql = new StringBuilder();
        for (Operator condition : conditions) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append(condition.sql);
        }
        return sql.toString();
    }

    /**
     * The values of the placeholders, in order.
     */
    public Object[] args() {
        List<Object> args = new ArrayList<>();
        for (Operator condition : conditions) {
            args.addAll(condition.args);
        }
        return args.toArray();
    }

    /**
     * The values as text, as ContentResolver and rawQuery take them.
     */
    public String[] stringArgs() {
        Object[] args = args();
        String[] strings = new String[args.length];
        for (int n = 0; n < args.length; n++) {
            strings[n] = String.valueOf(args[n]);
        }
        return strings;
    }
}
