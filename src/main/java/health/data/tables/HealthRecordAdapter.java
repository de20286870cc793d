/*
 * Maps HealthRecord objects to the health_recorder table for the DBFlow model layer. It gives the
 * create, insert and update SQL, binds fields to statement positions, fills ContentValues, reads
 * rows back from a cursor and builds the WHERE clause on the id. Each binder is paired with one
 * SQL string, and its position order must match that string's column list. Adding or reordering a
 * column means changing the field, the column handle, every binder, the cursor read and all four
 * SQL strings together.
 */
package health.data.tables;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.sql.f.a_2;
import com.raizlabs.android.dbflow.sql.f.c_2;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.r;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.g;
import com.raizlabs.android.dbflow.structure.i.i;
import com.raizlabs.android.dbflow.structure.i.j;

public final class HealthRecordAdapter extends d<HealthRecord> {
    /**
     * Column handles for queries and migrations; their names must match the SQL strings below.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> CALORIE = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "calorie");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> DISTANCE = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "distance");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> FLAG = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "flag");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> ID = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> STEPS = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "steps");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> TIME = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(HealthRecord.class, "time");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {ID, STEPS, FLAG, TIME, DISTANCE, CALORIE};
    }

    @Override
    public final Class<HealthRecord> e() {
        return HealthRecord.class;
    }

    @Override
    public final c_2<HealthRecord> l() {
        return new a_2<>();
    }

    // Binds every column, then the id once more for the WHERE clause of the update query.
    @Override
    public final void a(g statement, HealthRecord healthRecord) {
        statement.a(1, healthRecord.recordId);
        statement.a(2, healthRecord.steps);
        statement.a(3, healthRecord.flag);
        statement.a(4, healthRecord.time);
        statement.a(5, healthRecord.distance);
        statement.a(6, healthRecord.calorie);
        statement.a(7, healthRecord.recordId);
    }

    @Override
    public final HealthRecord j() {
        return new HealthRecord();
    }

    @Override
    public final void a(HealthRecord healthRecord, Number number) {
        // Writes the given number into recordId, truncated by intValue.
        healthRecord.recordId = number.intValue();
    }

    @Override
    public final Number b(HealthRecord healthRecord) {
        return Integer.valueOf(healthRecord.recordId);
    }

    @Override
    public final o a(HealthRecord healthRecord) {
        o clause = o.l();
        // WHERE clause on the _id key; also used by the existence check below.
        clause.a(ID.a(Integer.valueOf(healthRecord.recordId)));
        return clause;
    }

    @Override
    public final void a(ContentValues contentValues, HealthRecord healthRecord) {
        // _id is omitted so the database assigns it; all five values are ints, so none is NULL for
        // the NOT NULL columns.
        contentValues.put("`steps`", Integer.valueOf(healthRecord.steps));
        contentValues.put("`flag`", Integer.valueOf(healthRecord.flag));
        contentValues.put("`time`", Integer.valueOf(healthRecord.time));
        contentValues.put("`distance`", Integer.valueOf(healthRecord.distance));
        contentValues.put("`calorie`", Integer.valueOf(healthRecord.calorie));
    }

    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void a(g statement, HealthRecord healthRecord, int i) {
        // Offset 0 fills positions 1 to 5 for the five-placeholder INSERT from r(); the order
        // steps, flag, time, distance, calorie matches it.
        statement.a(i + 1, healthRecord.steps);
        statement.a(i + 2, healthRecord.flag);
        statement.a(i + 3, healthRecord.time);
        statement.a(i + 4, healthRecord.distance);
        statement.a(i + 5, healthRecord.calorie);
    }

    @Override
    public final void c(g statement, HealthRecord healthRecord) {
        // Id at position 1, then the other columns at 2 to 6 for the six-placeholder INSERT from
        // n().
        statement.a(1, healthRecord.recordId);
        a(statement, healthRecord, 1);
    }

    @Override
    public final void a(j cursor, HealthRecord healthRecord) {
        healthRecord.recordId = cursor.a("_id");
        // _id and steps are read without a fallback; the other columns default to 0.
        healthRecord.steps = cursor.a("steps");
        healthRecord.flag = cursor.a("flag", 0);
        healthRecord.time = cursor.a("time", 0);
        healthRecord.distance = cursor.a("distance", 0);
        healthRecord.calorie = cursor.a("calorie", 0);
    }

    @Override
    public final boolean a(HealthRecord healthRecord, i db) {
        // A recordId of zero or below is treated as not saved and skips the query.
        return healthRecord.recordId > 0 && r.b().a(HealthRecord.class).a(a(healthRecord)).d(db);
    }

    @Override
    public final String a() {
        return "`health_recorder`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `health_recorder`(`_id`,`steps`,`flag`,`time`,`distance`,`calorie`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // Every column but _id is NOT NULL ON CONFLICT FAIL, so an insert with a missing value
        // fails.
        return "CREATE TABLE IF NOT EXISTS `health_recorder`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `steps` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `distance` INTEGER NOT NULL ON CONFLICT FAIL, `calorie` INTEGER NOT NULL ON CONFLICT FAIL)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `health_recorder`(`steps`,`flag`,`time`,`distance`,`calorie`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String w() {
        // Seven placeholders: six SET values and the id again for WHERE, in the order of the
        // two-argument binder.
        return "UPDATE `health_recorder` SET `_id`=?,`steps`=?,`flag`=?,`time`=?,`distance`=?,`calorie`=? WHERE `_id`=?";
    }

    public HealthRecordAdapter(b_2 definition) {
        super(definition);
    }
}
