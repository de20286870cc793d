/*
 * Maps StepRecord objects to rows of the health_result table and back, and supplies the SQL that
 * creates, inserts into and updates it. The ContentValues writer and the start-offset writer leave
 * _id out so SQLite can assign it, while c writes _id first. Reads fill a blank instance from j()
 * by column name, and the existence check reuses the primary-key clause. The model field exercise
 * is stored in the health_time column.
 */
package health.data.tables;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.r;

/**
 * Table adapter for the `health_result` table.
 */
public final class HealthResultAdapter extends com.raizlabs.android.dbflow.structure.d<StepRecord> {

    /**
     * Column reference named _id, which holds the model field recordId.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> id = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepRecord.class, "_id");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> steps = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepRecord.class, "steps");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> flag = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepRecord.class, "flag");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> time = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepRecord.class, "time");

    /**
     * Refers to health_time, which the adapter fills from and reads into the model field exercise.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> healthTime = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(StepRecord.class, "health_time");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {id, steps, flag, time, healthTime};
    }

    public HealthResultAdapter(com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final Class<StepRecord> e() {
        return StepRecord.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.f.c_2<StepRecord> l() {
        return new com.raizlabs.android.dbflow.sql.f.a_2<StepRecord>();
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, StepRecord model) {
        wrapper.a(1, model.recordId);
        wrapper.a(2, model.steps);
        wrapper.a(3, model.flag);
        wrapper.a(4, model.time);
        wrapper.a(5, model.exercise);
        wrapper.a(6, model.recordId);
    }

    @Override
    public final StepRecord j() {
        return new StepRecord();
    }

    @Override
    public final void a(StepRecord model, Number autoId) {
        model.recordId = autoId.intValue();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.o a(StepRecord model) {
        com.raizlabs.android.dbflow.sql.language.o clause = com.raizlabs.android.dbflow.sql.language.o.l();
        clause.a(this.id.a(model.recordId));
        return clause;
    }

    @Override
    public final Number b(StepRecord model) {
        return model.recordId;
    }

    @Override
    public final void a(ContentValues values, StepRecord model) {
        values.put("`steps`", model.steps);
        values.put("`flag`", model.flag);
        values.put("`time`", model.time);
        values.put("`health_time`", model.exercise);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, StepRecord model, int start) {
        wrapper.a(start + 1, model.steps);
        wrapper.a(start + 2, model.flag);
        wrapper.a(start + 3, model.time);
        wrapper.a(start + 4, model.exercise);
    }

    @Override
    public final void c(com.raizlabs.android.dbflow.structure.i.g wrapper, StepRecord model) {
        wrapper.a(1, model.recordId);
        this.a(wrapper, model, 1);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.j cursor, StepRecord model) {
        model.recordId = cursor.a("_id");
        model.steps = cursor.a("steps");
        model.flag = cursor.a("flag", 0);
        model.time = cursor.a("time", 0);
        model.exercise = cursor.a("health_time", 0);
    }

    @Override
    public final boolean a(StepRecord model, com.raizlabs.android.dbflow.structure.i.i wrapper) {
        return model.recordId > 0 && r.b().a(StepRecord.class).a(a(model)).d(wrapper);
    }

    @Override
    public final String a() {
        return "`health_result`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `health_result`(`_id`,`steps`,`flag`,`time`,`health_time`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // Every column but _id is NOT NULL with ON CONFLICT FAIL; the model's int fields cannot
        // hold null.
        return "CREATE TABLE IF NOT EXISTS `health_result`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `steps` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `health_time` INTEGER NOT NULL ON CONFLICT FAIL)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `health_result`(`steps`,`flag`,`time`,`health_time`) VALUES (?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `health_result` SET `_id`=?,`steps`=?,`flag`=?,`time`=?,`health_time`=? WHERE `_id`=?";
    }
}
