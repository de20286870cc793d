package base.core.step.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import lib.core.base.health.data.daily.StepDataSource;
import lib.health.data.store.units.ExerciseUnits;

/**
 * Today's health summary for watch faces and other apps: one row of steps, distance (m), step
 * goal, day start (ms), exercise minutes and goal, active hours and goal, and calories (kcal).
 * An update of {@link #CONTENT_URI} (no values) tells the row's readers that it changed.
 */
public class StepProvider extends ContentProvider {
    public static final String AUTHORITY = "com.torsazo.health.step.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/today");

    /** The columns of the row, in this order. */
    public static final String[] COLUMNS = {"steps", "distance", "step_goal", "day_start",
            "exercise", "exercise_goal", "active", "active_goal", "calorie"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        StepDataSource today = HealthPushManager.getInstance().getTodayStats();
        HealthPreferences goals = HealthPreferences.getInstance(getContext());
        MatrixCursor cursor = new MatrixCursor(COLUMNS, 1);
        cursor.addRow(new Object[] {
                today.getTotal(DataType.Step),
                today.getTotal(DataType.Distance),
                goals.getStepGoal(),
                today.getDayStart() * 1000L,
                ExerciseUnits.toMinutes(today.getTotal(DataType.Exercise)),
                goals.getExerciseGoal(),
                today.getTotal(DataType.Active),
                goals.getActiveGoal(),
                today.getTotal(DataType.Calorie)});
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    /** Values are not taken: an update only tells the readers that the summary changed. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY + ".today";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The summary is read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The summary is read-only: " + uri);
    }
}
