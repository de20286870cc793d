/*
 * Translates MotionEventRecord objects to rows of the health_motion_event table and back. It
 * returns the SQL for creating the table, inserting with or without _id, and updating by _id.
 * Seven columns map one-to-one onto the model's fields. The ContentValues and start-offset writers
 * leave _id out so SQLite can generate it, while c writes it first. Reads fill a blank record from
 * j() by column name, and the existence check builds its query from the primary-key clause.
 */
package health.data.tables;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.r;

/**
 * Table adapter for the `health_motion_event` table.
 */
public final class MotionEventAdapter extends com.raizlabs.android.dbflow.structure.d<MotionEventRecord> {

    /**
     * Column reference for _id, the autoincrement primary key; the clause method compares it
     * against model.id.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> id = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "_id");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> steps = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "steps");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> flag = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "flag");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> time = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "time");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> motionType = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "motion_type");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> distance = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "distance");

    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> healthTime = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(MotionEventRecord.class, "health_time");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {id, steps, flag, time, motionType, distance, healthTime};
    }

    public MotionEventAdapter(com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final Class<MotionEventRecord> e() {
        return MotionEventRecord.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.f.c_2<MotionEventRecord> l() {
        return new com.raizlabs.android.dbflow.sql.f.a_2<MotionEventRecord>();
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, MotionEventRecord model) {
        wrapper.a(1, model.id);
        wrapper.a(2, model.steps);
        wrapper.a(3, model.flag);
        wrapper.a(4, model.time);
        wrapper.a(5, model.motionType);
        wrapper.a(6, model.distance);
        wrapper.a(7, model.healthTime);
        wrapper.a(8, model.id);
    }

    @Override
    public final MotionEventRecord j() {
        return new MotionEventRecord();
    }

    @Override
    public final void a(MotionEventRecord model, Number autoId) {
        model.id = autoId.intValue();
    }

    @Override
    public final Number b(MotionEventRecord model) {
        return model.id;
    }

    @Override
    public final void a(ContentValues values, MotionEventRecord model) {
        values.put("`steps`", model.steps);
        values.put("`flag`", model.flag);
        values.put("`time`", model.time);
        values.put("`motion_type`", model.motionType);
        values.put("`distance`", model.distance);
        values.put("`health_time`", model.healthTime);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.o a(MotionEventRecord model) {
        com.raizlabs.android.dbflow.sql.language.o clause = com.raizlabs.android.dbflow.sql.language.o.l();
        clause.a(this.id.a(model.id));
        return clause;
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.g wrapper, MotionEventRecord model, int start) {
        wrapper.a(start + 1, model.steps);
        wrapper.a(start + 2, model.flag);
        wrapper.a(start + 3, model.time);
        wrapper.a(start + 4, model.motionType);
        wrapper.a(start + 5, model.distance);
        wrapper.a(start + 6, model.healthTime);
    }

    @Override
    public final void c(com.raizlabs.android.dbflow.structure.i.g wrapper, MotionEventRecord model) {
        wrapper.a(1, model.id);
        this.a(wrapper, model, 1);
    }

    @Override
    public final void a(com.raizlabs.android.dbflow.structure.i.j cursor, MotionEventRecord model) {
        model.id = cursor.a("_id");
        model.steps = cursor.a("steps");
        model.flag = cursor.a("flag", 0);
        model.time = cursor.a("time", 0);
        model.motionType = cursor.a("motion_type", 0);
        model.distance = cursor.a("distance", 0);
        model.healthTime = cursor.a("health_time", 0);
    }

    @Override
    public final boolean a(MotionEventRecord model, com.raizlabs.android.dbflow.structure.i.i wrapper) {
        return model.id > 0 && r.b().a(MotionEventRecord.class).a(a(model)).d(wrapper);
    }

    @Override
    public final String a() {
        return "`health_motion_event`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `health_motion_event`(`_id`,`steps`,`flag`,`time`,`motion_type`,`distance`,`health_time`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // All six data columns are NOT NULL with ON CONFLICT FAIL; the model's int fields cannot
        // carry null.
        return "CREATE TABLE IF NOT EXISTS `health_motion_event`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `steps` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `motion_type` INTEGER NOT NULL ON CONFLICT FAIL, `distance` INTEGER NOT NULL ON CONFLICT FAIL, `health_time` INTEGER NOT NULL ON CONFLICT FAIL)";
    }

    @Override
    public final String r() {
        // Six placeholders, in the same order the start-offset method fills them from start 0.
        return "INSERT INTO `health_motion_event`(`steps`,`flag`,`time`,`motion_type`,`distance`,`health_time`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `health_motion_event` SET `_id`=?,`steps`=?,`flag`=?,`time`=?,`motion_type`=?,`distance`=?,`health_time`=? WHERE `_id`=?";
    }
}
