/*
 * Maps CalorieRecord objects to the calorie table for the DBFlow model layer. It supplies the SQL
 * text for create, insert and update, binds record fields to statement positions, reads fields
 * back from a cursor, and builds the WHERE clause on the id. Each binding method is paired with
 * one SQL string, so its parameter order must match that statement's column order. Reordering one
 * without the other writes values into the wrong columns.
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

public final class CalorieRecordAdapter extends d<CalorieRecord> {
    /**
     * Column handles used by queries; their names match the column names in the SQL strings below.
     */
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> ID = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(CalorieRecord.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> CALORIE = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(CalorieRecord.class, "calorie");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> FLAG = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(CalorieRecord.class, "flag");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<Integer> TIME = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(CalorieRecord.class, "time");
    public static final com.raizlabs.android.dbflow.sql.language.y.c_2<String> ACCOUNT = new com.raizlabs.android.dbflow.sql.language.y.c_2<>(CalorieRecord.class, "account");

    static {
        com.raizlabs.android.dbflow.sql.language.y.a_2[] allColumns = {ID, CALORIE, FLAG, TIME, ACCOUNT};
    }

    @Override
    public final Class<CalorieRecord> e() {
        return CalorieRecord.class;
    }

    @Override
    public final c_2<CalorieRecord> l() {
        return new a_2<>();
    }

    // Binds every column, then the id once more for the WHERE clause of the update query.
    @Override
    public final void a(g statement, CalorieRecord calorieRecord) {
        statement.a(1, calorieRecord.recordId);
        statement.a(2, calorieRecord.calorie);
        statement.a(3, calorieRecord.flag);
        statement.a(4, calorieRecord.time);
        statement.b(5, calorieRecord.account);
        statement.a(6, calorieRecord.recordId);
    }

    @Override
    public final CalorieRecord j() {
        return new CalorieRecord();
    }

    @Override
    public final void a(CalorieRecord calorieRecord, Number number) {
        // Writes the given number into recordId, truncated to int by intValue.
        calorieRecord.recordId = number.intValue();
    }

    @Override
    public final o a(CalorieRecord calorieRecord) {
        o clause = o.l();
        // Matches exactly one row through the _id primary key.
        clause.a(ID.a(Integer.valueOf(calorieRecord.recordId)));
        return clause;
    }

    @Override
    public final Number b(CalorieRecord calorieRecord) {
        return Integer.valueOf(calorieRecord.recordId);
    }

    @Override
    public final void a(ContentValues contentValues, CalorieRecord calorieRecord) {
        // _id is left out, so an insert from these values lets the database assign it under
        // AUTOINCREMENT.
        contentValues.put("`calorie`", Integer.valueOf(calorieRecord.calorie));
        contentValues.put("`flag`", Integer.valueOf(calorieRecord.flag));
        contentValues.put("`time`", Integer.valueOf(calorieRecord.time));
        contentValues.put("`account`", calorieRecord.account);
    }

    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void a(g statement, CalorieRecord calorieRecord, int i) {
        // With an offset of 0 this fills positions 1 to 4, matching the four placeholders of the
        // INSERT from r().
        statement.a(i + 1, calorieRecord.calorie);
        statement.a(i + 2, calorieRecord.flag);
        statement.a(i + 3, calorieRecord.time);
        statement.b(i + 4, calorieRecord.account);
    }

    @Override
    public final void c(g statement, CalorieRecord calorieRecord) {
        // Fills the five placeholders of the INSERT from n(): the id at 1, then the other columns
        // at 2 to 5 through the offset of 1.
        statement.a(1, calorieRecord.recordId);
        a(statement, calorieRecord, 1);
    }

    @Override
    public final void a(j cursor, CalorieRecord calorieRecord) {
        calorieRecord.recordId = cursor.a("_id");
        // _id and calorie are read without a fallback, while flag and time use a default of 0.
        calorieRecord.calorie = cursor.a("calorie");
        calorieRecord.flag = cursor.a("flag", 0);
        calorieRecord.time = cursor.a("time", 0);
        calorieRecord.account = cursor.c("account");
    }

    @Override
    public final boolean a(CalorieRecord calorieRecord, i db) {
        // Ids of zero or below count as absent without touching the database; only a positive id
        // leads to a lookup through the _id clause.
        return calorieRecord.recordId > 0 && r.b().a(CalorieRecord.class).a(a(calorieRecord)).d(db);
    }

    @Override
    public final String a() {
        return "`calorie`";
    }

    @Override
    public final String n() {
        return "INSERT INTO `calorie`(`_id`,`calorie`,`flag`,`time`,`account`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String o() {
        // calorie, flag and time reject NULL and fail the statement; account may be NULL.
        return "CREATE TABLE IF NOT EXISTS `calorie`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `calorie` INTEGER NOT NULL ON CONFLICT FAIL, `flag` INTEGER NOT NULL ON CONFLICT FAIL, `time` INTEGER NOT NULL ON CONFLICT FAIL, `account` TEXT)";
    }

    @Override
    public final String r() {
        return "INSERT INTO `calorie`(`calorie`,`flag`,`time`,`account`) VALUES (?,?,?,?)";
    }

    @Override
    public final String w() {
        // Six placeholders: five SET values, then the id again in the WHERE, in the order the
        // two-argument binder fills them.
        return "UPDATE `calorie` SET `_id`=?,`calorie`=?,`flag`=?,`time`=?,`account`=? WHERE `_id`=?";
    }

    public CalorieRecordAdapter(b_2 definition) {
        super(definition);
    }
}
