// Stand-in for DBFlow's BaseMigration (obfuscated sql.d.a_2; DBFlow is not served): one step of a
// database upgrade.
package com.raizlabs.android.dbflow.sql.d;

import com.raizlabs.android.dbflow.structure.i.i;

/**
 * A migration that its database runs when it is upgraded past the version the migration is
 * registered for (see config.b_2).
 */
public abstract class a_2 {
    /**
     * Migrates the database, inside the upgrade's transaction.
     */
    public abstract void a(i db);
}
