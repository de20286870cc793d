package com.torsazo.health.common.data.db;

import android.database.Cursor;

import base.core.android.app.data.ObservableValue;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.i.i;
import com.raizlabs.android.dbflow.structure.i.j;
import com.torsazo.android.common.utils.Checks;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * The health database (DBFlow database {@value #NAME}) with the tables data_point, data_session and
 * data_source; its holder is HealthCommonGeneratedDatabaseHolder. Instances are handles on the one
 * database: the account and the change notifications are shared by all of them.
 *
 * <p>A point lies in a time range [from, to] when its own range touches it: time_to &gt;= from and
 * time_from &lt;= to.
 */
public class HealthDatabase implements DbSyncAccessor<DataType, DataPoint> {
    public static final String NAME = "health_common";
    public static final int VERSION = 1;

    /** The rows of one page of {@link #queryByTimeRangePaged}. */
    static final int PAGE_SIZE = 100;

    private static final String POINTS = "data_point";
    private static final String IN_RANGE = "`type`=? AND `time_to`>=? AND `time_from`<=?";

    /**
     * Points of a type were written through this class, over the time range [start, end]; type is
     * null and the range unbounded when all were deleted.
     */
    public static class Change {
        public final DataType type;
        public final long start;
        public final long end;

        Change(DataType type, long start, long end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }

        Change(DataPoint point) {
            this(point.getType(), point.timeFrom, point.timeTo);
        }
    }

    /** The account whose data the database holds now. */
    public static class Account {
        public final String wwid;

        Account(String wwid) {
            this.wwid = wwid;
        }
    }

    private static final ObservableValue<Change> changes = new ObservableValue<>();
    private static final ObservableValue<Account> accounts = new ObservableValue<>();
    private static volatile String userId = "";

    public HealthDatabase() {
    }

    /** The changes written through any instance, handed over on the writing thread. */
    public Observable<Change> changes() {
        return changes;
    }

    /** Each new account set with {@link #setUserId}. */
    public Observable<Account> accountChanges() {
        return accounts;
    }

    /** Sets the account (wwid; null is ""), telling the account observers when it differs. */
    public void setUserId(String wwid) {
        String id = wwid == null ? "" : wwid;
        if (!id.equals(userId)) {
            userId = id;
            accounts.setValue(new Account(id));
        }
    }

    protected String getUserId() {
        return userId;
    }

    /** Inserts the point as a new row, keeping the id it gets. */
    public void insert(DataPoint point) {
        adapter().l().insert(adapter(), point, db());
        changes.setValue(new Change(point));
    }

    /** Rewrites the row of the point's id. */
    public void update(DataPoint point) {
        adapter().l().update(adapter(), point, db());
        changes.setValue(new Change(point));
    }

    /** The points of the type in the range, of one device unless deviceId is null, oldest first. */
    public List<DataPoint> queryPoints(String deviceId, DataType type, long from, long to) {
        return list(rangeSelection(deviceId), rangeArgs(deviceId, type, from, to), "`time_to` ASC");
    }

    /** The point of the type in the range that ends last, of one device unless deviceId is null. */
    public DataPoint findLatest(String deviceId, DataType type, long from, long to) {
        return single(rangeSelection(deviceId), rangeArgs(deviceId, type, from, to),
                "`time_to` DESC LIMIT 1");
    }

    /**
     * Saves the point: a point with an id whose row exists is updated, else inserted.
     *
     * @throws InvalidParamsException when the point is not valid (see DataPoint.isValid)
     */
    @Override
    public DataPoint save(DataPoint point) {
        Checks.notNull(point);
        if (!point.isValid()) {
            throw new InvalidParamsException("Invalid data point " + point);
        }
        adapter().save(point);
        changes.setValue(new Change(point));
        return point;
    }

    /** Saves each point (see {@link #save}) in one transaction. */
    @Override
    public void saveAll(List<DataPoint> points) {
        i db = db();
        db.beginTransaction();
        try {
            for (DataPoint point : points) {
                save(point);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The point of the type with this row id, or null. */
    public DataPoint getById(DataType type, int id) {
        return single("`type`=? AND `_id`=?",
                new String[] {String.valueOf(type.typeCode), String.valueOf(id)}, null);
    }

    /**
     * The end time of the newest point of the account and type that has the synced flag set (see
     * DataPoint.setFlag); 0 when there is none.
     */
    public long getLatestTime(String wwid, DataType type, int syncedFlag) {
        DataPoint point = single("`wwid`=? AND `type`=? AND (`synced` & ?)<>0",
                new String[] {wwid == null ? "" : wwid, String.valueOf(type.typeCode),
                        String.valueOf(syncedFlag)}, "`time_to` DESC LIMIT 1");
        return point == null ? 0 : point.timeTo;
    }

    /** The newest (lastPoint) or oldest point of the device and type code. */
    @Override
    public DataPoint findByKey(String deviceId, int typeCode, boolean lastPoint) {
        return single("`device_id`=? AND `type`=?",
                new String[] {deviceId, String.valueOf(typeCode)},
                lastPoint ? "`time_to` DESC LIMIT 1" : "`time_to` ASC LIMIT 1");
    }

    /** Up to amount points of the type ending at or before the timestamp, newest first. */
    @Override
    public List<DataPoint> queryByType(DataType type, int amount, long timestamp) {
        return list("`type`=? AND `time_to`<=?",
                new String[] {String.valueOf(type.typeCode), String.valueOf(timestamp)},
                "`time_to` DESC LIMIT " + Math.max(0, amount));
    }

    @Override
    public List<DataPoint> queryByTimeRange(DataType type, long timeFrom, long timeTo) {
        return queryPoints(null, type, timeFrom, timeTo);
    }

    /** One page of {@value #PAGE_SIZE} points of the range, skipping offset points. */
    @Override
    public List<DataPoint> queryByTimeRangePaged(DataType type, long timeFrom, long timeTo,
            int offset, boolean newestFirst) {
        return list(rangeSelection(null), rangeArgs(null, type, timeFrom, timeTo),
                "`time_to` " + (newestFirst ? "DESC" : "ASC") + " LIMIT " + PAGE_SIZE
                        + " OFFSET " + Math.max(0, offset));
    }

    @Override
    public List<DataPoint> queryByDeviceAndTimeRange(String deviceId, DataType type, long timeFrom,
            long timeTo) {
        return queryPoints(deviceId, type, timeFrom, timeTo);
    }

    /** Deletes every point. */
    @Override
    public void deleteAll() {
        db().a(POINTS, null, null);
        changes.setValue(new Change(null, Long.MIN_VALUE, Long.MAX_VALUE));
    }

    protected List<DataPoint> list(String selection, String[] args, String orderBy) {
        Cursor cursor = db().a(POINTS, null, selection, args, null, null, orderBy);
        return cursor == null ? new ArrayList<>() : adapter().d().a_7(j.a(cursor));
    }

    protected DataPoint single(String selection, String[] args, String orderBy) {
        Cursor cursor = db().a(POINTS, null, selection, args, null, null, orderBy);
        return cursor == null ? null : adapter().h().a(j.a(cursor));
    }

    private static String rangeSelection(String deviceId) {
        return deviceId == null ? IN_RANGE : IN_RANGE + " AND `device_id`=?";
    }

    private static String[] rangeArgs(String deviceId, DataType type, long from, long to) {
        String[] args = {String.valueOf(type.typeCode), String.valueOf(from), String.valueOf(to)};
        if (deviceId == null) {
            return args;
        }
        return new String[] {args[0], args[1], args[2], deviceId};
    }

    private static i db() {
        return FlowManager.a(HealthDatabase.class).n();
    }

    private static d<DataPoint> adapter() {
        return FlowManager.e(DataPoint.class);
    }
}
