package com.torsazo.health.common.data.db;

import com.torsazo.health.common.data.pojo.ActivityType;

import java.util.Locale;

/**
 * A session: a time range of one activity, such as a sleep or a workout found from the motion
 * records. It is saved into the data_session table.
 */
public class DataSession {
    /** Database _id; 0 until the row is stored. */
    public int rowId;

    public String sessionId = "";

    public String wwid = "";

    public String deviceId = "";

    /** The ActivityType code. */
    public int typeCode = -1;

    public long startTime;

    public long endTime;

    /** Bit flags, as DataPoint's. */
    public int synced;

    public DataSession() {
    }

    public DataSession(ActivityType type, long startTime, long endTime) {
        this.typeCode = type == null ? -1 : type.typeCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "DataSession[%s, type=%d, %d ~ %d, wwid=%s, did=%s]",
                sessionId, typeCode, startTime, endTime, wwid, deviceId);
    }
}
