/*
 * Maps StepsRecord objects to rows of the table named steps and back, and supplies its CREATE,
 * INSERT and UPDATE statements. Eight columns mirror the record's fields, and account is the one
 * String and the one nullable column. The insert paths without _id (ContentValues, the
 * start-offset writer from 0, and r()) let SQLite assign the key, while c and n() include it.
 * Loading fills a blank record from j() by column name, and the existence check reuses the _id
 * condition.
 */
package health.data.tables;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.r;

/**
 * Table adapter for the `steps` table.
 */
public final class StepsAdapter extends com.raizlabs.android.dbflow.structure.d<StepsRecord> {

    /**
     * Query column for _id, the autoincrement key matched against model.id.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> id = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "_id");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> steps = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "steps");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> flag = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "flag");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> time = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "time");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> recordTime = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "record_time");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> distance = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "distance");

    /**
     * The only String column. Its value is written with b and read with c, unlike the integer
     * columns.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<String> account = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "account");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> duration = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepsRecord.class, "duration");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {id, steps, flag, time, recordTime, distance, account, duration};
    }

    public StepsAdapter(com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final Class<StepsRecord> e() {
        return StepsRecord.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.f.c_2<StepsRecord> l() {
        return new com.raizlabs.android.dbflow.sql.f.a_2<StepsRecord>();
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, StepsRecord model) {
        wrapper.a(1, model.id);
        wrapper.a(2, model.steps);
        wrapper.a(3, model.flag);
        wrapper.a(4, model.time);
        wrapper.a(5, model.recordTime);
        wrapper.a(6, model.distance);
        wrapper.b(7, model.account);
        wrapper.a(8, model.duration);
        wrapper.a(9, model.id);
    }

    @Override
    public final StepsRecord j() {
        return new StepsRecord();
    }

    @Override
    public final void a(StepsRecord model, Number autoId) {
        model.id = autoId.intValue();
    }

    @Override
    public final Number b(StepsRecord model) {
        return model.id;
    }

    @Override
    public final void a(ContentValues values, StepsRecord model) {
        values.put("`steps`", model.steps);
        values.put("`flag`", model.flag);
        values.put("`time`", model.time);
        values.put("`record_time`", model.recordTime);
        values.put("`distance`", model.distance);
        values.put("`account`", model.account);
        values.put("`duration`", model.duration);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.o a(StepsRecord model) {
        com.raizlabs.android.dbflow.sql.language.o clause = com.raizlabs.android.dbflow.sql.language.o.l();
        clause.a(this.id.a(model.id));
        return clause;
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, StepsRecord model, int start) {
        wrapper.a(start + 1, model.steps);
        wrapper.a(start + 2, model.flag);
        wrapper.a(start + 3, model.time);
        wrapper.a(start + 4, model.recordTime);
        wrapper.a(start + 5, model.distance);
        wrapper.b(start + 6, model.account);
        wrapper.a(start + 7, model.duration);
    }

    @Override
    public final void c(com.raizlabs.android.dbflow.structure.i.g wrapper, StepsRecord model) {
        wrapper.a(1, model.id);
        this.a(wrapper, model, 1);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.j cursor, StepsRecord model) {
        model.id = cursor.a("_id");
        model.steps = cursor.a("steps");
        model.flag = cursor.a("flag", 0);
        model.time = cursor.a("time", 0);
        model.recordTime = cursor.a("record_time", 0);
        model.distance = cursor.a("distance", 0);
        model.account = cursor.c("account");
        model.duration = cursor.a("duration", 0);
    }

    @Override
    public final boolean a(StepsRecord model, com.raizlabs.android.dbflow.structure.i.i wrapper) {
        return model.id > 0 && r.b().a(StepsRecord.class).a(a(model)).d(wrapper);
    }

    @Override
    public final String a() {
        // Returned quoted with backticks, the same way every statement below writes the table
        // name.
        return "`steps`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `steps`(`_id`,`steps`,`flag`,`time`,`record_time`,`distance`,`account`,`duration`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // account is the only column without NOT NULL ON CONFLICT FAIL, matching the only record
        // field that can hold null.
        return "CREATE TABLE IF NOT EXISTS `steps`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `steps` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `record_time` INTEGER NOT NULL ON CONFLICT FAIL, `distance` INTEGER NOT NULL ON CONFLICT FAIL, `account` TEXT, `duration` INTEGER NOT NULL ON CONFLICT FAIL)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `steps`(`steps`,`flag`,`time`,`record_time`,`distance`,`account`,`duration`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String w() {
        // SET repeats _id, and binding it from id keeps the key unchanged on update.
        return "UPDATE `steps` SET `_id`=?,`steps`=?,`flag`=?,`time`=?,`record_time`=?,`distance`=?,`account`=?,`duration`=? WHERE `_id`=?";
    }
}
