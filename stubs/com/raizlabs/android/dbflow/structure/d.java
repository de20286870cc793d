// Stand-in for DBFlow's ModelAdapter (obfuscated structure.d; DBFlow is not served): the base of
// the generated table adapters, which bind, load and create the rows of one table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.sql.f.c_2;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.structure.i.g;
import com.raizlabs.android.dbflow.structure.i.i;
import com.raizlabs.android.dbflow.structure.i.j;

/**
 * Maps model class T to its table in the database the adapter was made for. The one-letter
 * methods are the ones each generated adapter supplies.
 */
public abstract class d<T> {
    private final b_2 database;

    protected d(b_2 database) {
        this.database = database;
    }

    /** The model class. */
    public abstract Class<T> e();

    /** The table name, in backquotes. */
    public abstract String a();

    /** Binds the UPDATE of {@link #w()}: every column, then the key for its WHERE. */
    public abstract void a(g statement, T model);

    /** Binds the columns of the INSERT of {@link #r()} (without the key) from position start + 1. */
    public abstract void a(g statement, T model, int start);

    /** Binds the INSERT of {@link #n()}, the key included. */
    public abstract void c(g statement, T model);

    /** Puts the columns but the key into values. */
    public abstract void a(ContentValues values, T model);

    /** Reads the cursor's current row into the model. */
    public abstract void a(j cursor, T model);

    /** Whether the model's row is in the table. */
    public abstract boolean a(T model, i db);

    /** Stores the key the database gave the model's new row. */
    public abstract void a(T model, Number id);

    /** The model's key. */
    public abstract Number b(T model);

    /** The condition that selects the model's row. */
    public abstract o a(T model);

    /** A new, empty model. */
    public abstract T j();

    /** The saver that inserts and updates the models. */
    public abstract c_2<T> l();

    /** INSERT of every column, the key included. */
    public abstract String n();

    /** INSERT of every column but the key, which the database assigns. */
    public abstract String r();

    /** UPDATE of every column, WHERE the key matches. */
    public abstract String w();

    /** CREATE TABLE IF NOT EXISTS. */
    public abstract String o();

    /** The conflict algorithm of inserts. */
    public ConflictAction p() {
        return ConflictAction.NONE;
    }

    /** The conflict algorithm of updates. */
    public ConflictAction u() {
        return ConflictAction.NONE;
    }

    /** Reads every row of a cursor into models. */
    public ListModelLoader<T> d() {
        return new ListModelLoader<>(this);
    }

    /** Reads the first row of a cursor into a model. */
    public SingleModelLoader<T> h() {
        return new SingleModelLoader<>(this);
    }

    /**
     * Saves the model through its saver: updates its row when it is there, else inserts it.
     * Returns whether a row was written.
     */
    public boolean save(T model) {
        return l().save(this, model, database.n());
    }
}
