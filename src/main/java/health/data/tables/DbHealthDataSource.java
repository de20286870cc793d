/*
 * Reads rows from two record tables and turns each row into the matching summary object. Both
 * queries keep rows flagged 2 with a time above 0 and sort them by ascending time. They return a
 * shared empty list when nothing matches, otherwise a new list in query order.
 */
package health.data.tables;

import android.os.Handler;
import android.os.Looper;

import com.torsazo.health.core.data.pojo.DistanceCalorieSummary;
import com.torsazo.health.core.data.pojo.StepExerciseSummary;
import com.raizlabs.android.dbflow.sql.language.r;
import com.raizlabs.android.dbflow.sql.language.w;
import com.raizlabs.android.dbflow.sql.language.y.a_2;

import health.value.SimpleValueHolder;
import health.value.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DbHealthDataSource implements HealthDataSource {
    private final ValueHolder<Long> ticker = new SimpleValueHolder<>();

    public DbHealthDataSource() {
        new Runnable() {
            @Override
            public void run() {
                DbHealthDataSource.this.ticker.set(Long.valueOf(System.currentTimeMillis()));
            }
        };
        new Handler(Looper.getMainLooper());
    }

    // Rows with flag 2 and a positive time, oldest first.
    @Override
    public Collection<DistanceCalorieSummary> getCaloriesAndDistances() {
        w query = r.a(new a_2[0]).a(HealthRecord.class).a(HealthRecordAdapter.FLAG.f(Integer.valueOf(2)));
        query.a(HealthRecordAdapter.TIME.b(Integer.valueOf(0)));
        query.a(HealthRecordAdapter.TIME, true);
        // The result comes back as a raw List; the loop below casts it to the record type.
        List queryList = query.k();
        if (queryList.isEmpty()) {
            // Collections.emptyList is immutable, so callers must not add to the returned
            // collection.
            return Collections.emptyList();
        }
        // Sized to the row count, since every row yields exactly one summary.
        List<DistanceCalorieSummary> summaries = new ArrayList<>(queryList.size());
        for (HealthRecord healthRecord : (List<HealthRecord>) queryList) {
            summaries.add(healthRecord.toPojo());
        }
        return summaries;
    }

    // Rows with flag 2 and a positive time, oldest first.
    @Override
    public Collection<StepExerciseSummary> getSteps() {
        w query = r.a(new a_2[0]).a(StepRecord.class).a(HealthResultAdapter.flag.f(Integer.valueOf(2)));
        query.a(HealthResultAdapter.time.b(Integer.valueOf(0)));
        query.a(HealthResultAdapter.time, true);
        List queryList = query.k();
        if (queryList.isEmpty()) {
            return Collections.emptyList();
        }
        List<StepExerciseSummary> summaries = new ArrayList<>(queryList.size());
        // Each StepRecord contributes its time, steps and exercise; flag and id are dropped.
        for (StepRecord stepRecord : (List<StepRecord>) queryList) {
            summaries.add(stepRecord.toPojo());
        }
        return summaries;
    }
}
