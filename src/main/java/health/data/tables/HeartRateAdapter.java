/*
 * Converts HeartRateRecord objects to and from rows of the heart_rate table, and holds the SQL
 * strings that create, insert into and update it. Inserts either include _id, through c and n(),
 * or leave it to SQLite, through the ContentValues writer or the start-offset writer with r(). The
 * method taking a Number copies a generated key into id. Loading fills a blank record from j() by
 * column name, and the existence check queries with the primary-key clause.
 */
package health.data.tables;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.r;

/**
 * Table adapter for the `heart_rate` table.
 */
public final class HeartRateAdapter extends com.raizlabs.android.dbflow.structure.d<HeartRateRecord> {

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> id = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HeartRateRecord.class, "_id");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> heartRate = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HeartRateRecord.class, "heart_rate");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> flag = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HeartRateRecord.class, "flag");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> time = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HeartRateRecord.class, "time");

    /**
     * account is the only String column, and the only one the CREATE statement lets be NULL.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<String> account = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HeartRateRecord.class, "account");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {id, heartRate, flag, time, account};
    }

    public HeartRateAdapter(com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final Class<HeartRateRecord> e() {
        return HeartRateRecord.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.f.c_2<HeartRateRecord> l() {
        return new com.raizlabs.android.dbflow.sql.f.a_2<HeartRateRecord>();
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, HeartRateRecord model) {
        wrapper.a(1, model.id);
        wrapper.a(2, model.heartRate);
        wrapper.a(3, model.flag);
        wrapper.a(4, model.time);
        wrapper.b(5, model.account);
        wrapper.a(6, model.id);
    }

    @Override
    public final HeartRateRecord j() {
        return new HeartRateRecord();
    }

    @Override
    public final void a(HeartRateRecord model, Number autoId) {
        model.id = autoId.intValue();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.o a(HeartRateRecord model) {
        com.raizlabs.android.dbflow.sql.language.o clause = com.raizlabs.android.dbflow.sql.language.o.l();
        clause.a(this.id.a(model.id));
        return clause;
    }

    @Override
    public final Number b(HeartRateRecord model) {
        return model.id;
    }

    @Override
    public final void a(ContentValues values, HeartRateRecord model) {
        values.put("`heart_rate`", model.heartRate);
        values.put("`flag`", model.flag);
        values.put("`time`", model.time);
        values.put("`account`", model.account);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, HeartRateRecord model, int start) {
        wrapper.a(start + 1, model.heartRate);
        wrapper.a(start + 2, model.flag);
        wrapper.a(start + 3, model.time);
        wrapper.b(start + 4, model.account);
    }

    @Override
    public final void c(com.raizlabs.android.dbflow.structure.i.g wrapper, HeartRateRecord model) {
        wrapper.a(1, model.id);
        this.a(wrapper, model, 1);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.j cursor, HeartRateRecord model) {
        model.id = cursor.a("_id");
        model.heartRate = cursor.a("heart_rate");
        model.flag = cursor.a("flag", 0);
        model.time = cursor.a("time", 0);
        model.account = cursor.c("account");
    }

    @Override
    public final boolean a(HeartRateRecord model, com.raizlabs.android.dbflow.structure.i.i wrapper) {
        return model.id > 0 && r.b().a(HeartRateRecord.class).a(a(model)).d(wrapper);
    }

    @Override
    public final String a() {
        return "`heart_rate`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `heart_rate`(`_id`,`heart_rate`,`flag`,`time`,`account`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // The ON CONFLICT FAIL clauses cover the three integer data columns; account has no
        // constraint and may be NULL.
        return "CREATE TABLE IF NOT EXISTS `heart_rate`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `heart_rate` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `account` TEXT)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `heart_rate`(`heart_rate`,`flag`,`time`,`account`) VALUES (?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `heart_rate` SET `_id`=?,`heart_rate`=?,`flag`=?,`time`=?,`account`=? WHERE `_id`=?";
    }
}
