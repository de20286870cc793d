package shared.health.common.data.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;

import fitness.base.data.common.store.DataManager;
import health.data.tables.SyncRangeQuery;
import health.util.DayUtils;
import lib.core.app.common.observable.Subject;
import lib.core.base.health.data.daily.StepDataSource;
import lib.health.data.common.time.TimeUtils;
import lib.wear.health.common.subscription.Subscription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Today's health data, the goals and the current motion, from the data store. The day's points are
 * read through {@link #dataSource} and summed into a {@link StepDataSource} each time the store
 * changes; subscribers get each new summary on the main thread.
 */
public class HealthDataManager {
    protected final Context context;
    /** The points the day's data is made from. */
    protected final DataSource dataSource;

    private final DataStore store;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reloadTask = this::reload;
    private final Channel<StepDataSource> today = new Channel<>();
    private final Channel<SparseArray<StepDataSource>> daily = new Channel<>();

    /** Reads the day's points: those of the current account whose time_to lies in a range. */
    public static class DataSource {
        private final DataStore store;
        private SyncRangeQuery query;

        DataSource(DataStore store) {
            this.store = store;
        }

        /** Reads the points through the given query from now on. */
        public void setQuery(SyncRangeQuery query) {
            this.query = query;
        }

        /** The points in [from, to], oldest first. */
        public List<DataPoint> query(long from, long to) {
            if (query != null) {
                return query.query(from, to);
            }
            List<DataPoint> points = new ArrayList<>();
            for (DataType type : new DataType[] {DataType.DeltaStep, DataType.DeltaDistance,
                    DataType.DeltaCalorie, DataType.Motion}) {
                points.addAll(store.query(type, from, to));
            }
            return points;
        }
    }

    private static class Channel<T> extends Observable<T> {
        T value;

        void set(T value) {
            this.value = value;
            dispatch(value);
        }

        Subscription subscribe(Observer<T> observer) {
            addObserver(observer);
            if (value != null) {
                observer.onData(this, value);
            }
            return () -> removeObserver(observer);
        }
    }

    protected HealthDataManager(lib.common.health.core.data.HealthDataManager storage) {
        this.context = storage.getContext();
        this.store = storage.getDatabase();
        this.dataSource = new DataSource(store);
        store.changes().addObserver((source, change) -> requestReload());
        onInitialize();
    }

    /** Runs once the manager is made: loads today's data. */
    protected void onInitialize() {
        reload();
    }

    /** Today's data as last loaded; empty until the first load. */
    public StepDataSource getTodayStats() {
        StepDataSource stats = today.value;
        int dayStart = DayUtils.dayStartSeconds(nowSeconds());
        return stats != null && stats.getDayStart() == dayStart ? stats : new StepDataSource(dayStart);
    }

    /** Each new summary of today's data on the main thread, starting with the current one. */
    public Subscription subscribe(Observer<StepDataSource> observer) {
        return today.subscribe(observer);
    }

    /** Each new set of days (keyed by day start in epoch seconds), starting with the current one. */
    public Subscription subscribeDailyData(Observer<SparseArray<StepDataSource>> observer) {
        return daily.subscribe(observer);
    }

    /** The time of the last sync of the data with the server. */
    public Subject<Long> getLastSyncTime() {
        return DataManager.getInstance().getLastSyncTime();
    }

    /** The latest goal of the type (a GoalToday* type); 0 when none was set. */
    public int getGoal(DataType type) {
        DataPoint goal = store.findLatest(null, type, 0, System.currentTimeMillis());
        return goal == null ? 0 : Math.round(goal.getFirstValue());
    }

    /** Stores the goal of the type from now on. */
    public void setGoal(DataType type, int goal) {
        DataPoint point = new DataPoint(type, System.currentTimeMillis());
        point.setValues(goal);
        store.save(point);
    }

    /** The motion of the latest motion point today; Unknown when none. */
    public MotionType getCurrentMotion() {
        long now = System.currentTimeMillis();
        DataPoint motion = store.findLatest(null, DataType.Motion, DayUtils.getDayStart(now), now);
        return motion == null ? MotionType.Unknown : MotionType.from(Math.round(motion.getFirstValue()));
    }

    /** A new day began: today's data starts over. */
    public void onDayChanged() {
        requestReload();
    }

    private void requestReload() {
        handler.removeCallbacks(reloadTask);
        handler.post(reloadTask);
    }

    private void reload() {
        long now = System.currentTimeMillis();
        long dayStart = DayUtils.getDayStart(now);
        StepDataSource stats = new StepDataSource(DayUtils.dayStartSeconds(nowSeconds()));
        for (DataPoint point : dataSource.query(dayStart, now)) {
            int slot = TimeUtils.alignSeconds((int) TimeUnit.MILLISECONDS.toSeconds(point.timeTo));
            float value = point.getFirstValue();
            switch (point.getType()) {
                case DeltaStep:
                    stats.add(DataType.Step, slot, value);
                    stats.add(DataType.Active, hourStart(point.timeTo), value);
                    break;
                case DeltaDistance:
                    stats.add(DataType.Distance, slot, value);
                    break;
                case DeltaCalorie:
                    stats.add(DataType.Calorie, slot, value);
                    break;
                case Motion:
                    if (MotionType.from(Math.round(value)).isExercise()) {
                        stats.add(DataType.Exercise, slot,
                                TimeUnit.MILLISECONDS.toSeconds(point.timeTo - point.timeFrom));
                    }
                    break;
                default:
                    break;
            }
        }
        SparseArray<StepDataSource> days = new SparseArray<>();
        days.put(stats.getDayStart(), stats);
        today.set(stats);
        daily.set(days);
    }

    private static int hourStart(long timeMillis) {
        Calendar calendar = DayUtils.calendarAt(timeMillis);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
    }

    private static int nowSeconds() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
}
