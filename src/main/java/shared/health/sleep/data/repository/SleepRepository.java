package shared.health.sleep.data.repository;

import android.database.Cursor;

import base.core.common.data.prefs.KeyValueStore;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.i.j;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataSession;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.sleep.data.pojo.SleepSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The account's nights: its auto-sleep sessions in the health database, each with the motion points
 * inside it as stages. The cache and settings stores are the storage's; a night needs only the
 * database.
 */
public class SleepRepository {
    private final HealthDatabase database;
    private String userId = "";

    public SleepRepository(HealthDatabase database, KeyValueStore cache, KeyValueStore settings) {
        this.database = database;
    }

    /** The account whose nights are read (null reads as no account, ""). */
    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    /**
     * The nights touching [from, to] (epoch ms), oldest first.
     *
     * @param limit the most nights returned, the latest ones; 0 for all
     */
    public Collection<SleepRecord> loadSleepRecords(long from, long to, int limit) {
        Cursor cursor = FlowManager.a(HealthDatabase.class).n().a("data_session", null,
                "`type`=? AND `wwid`=? AND `end_time`>=? AND `start_time`<=?",
                new String[] {String.valueOf(ActivityType.AutoSleep.typeCode), userId,
                        String.valueOf(from), String.valueOf(to)},
                null, null, "`start_time` ASC");
        List<DataSession> sessions = cursor == null ? new ArrayList<>()
                : FlowManager.e(DataSession.class).d().a_7(j.a(cursor));
        if (limit > 0 && sessions.size() > limit) {
            sessions = sessions.subList(sessions.size() - limit, sessions.size());
        }
        List<SleepRecord> records = new ArrayList<>(sessions.size());
        for (DataSession session : sessions) {
            records.add(toRecord(session));
        }
        return records;
    }

    private SleepRecord toRecord(DataSession session) {
        SleepRecord.Builder builder = new SleepRecord.Builder(session.sessionId)
                .setStartTime(session.startTime)
                .setEndTime(session.endTime);
        List<DataPoint> stages = new ArrayList<>();
        for (DataPoint point : database.queryPoints(null, DataType.Motion, session.startTime,
                session.endTime)) {
            if (userId.equals(point.wwid)) {
                stages.add(point);
            }
        }
        // Each stage leads into the next one; the last one's stage is kept.
        for (int i = 0; i < stages.size(); i++) {
            DataPoint stage = stages.get(i);
            MotionType type = MotionType.from(Math.round(stage.getFirstValue()));
            MotionType next = i + 1 < stages.size()
                    ? MotionType.from(Math.round(stages.get(i + 1).getFirstValue())) : type;
            builder.addSegment(new SleepSegment(stage.timeFrom, stage.timeTo, type, next));
        }
        return builder.build();
    }
}
