package com.torsazo.health.common.data.pojo;

import java.util.concurrent.TimeUnit;

/**
 * Kinds of workout and sleep sessions, sent to the fitness app and stored by code.
 */
public enum ActivityType implements TypeCoded {
    Unknown(-1, Long.MAX_VALUE),
    OutdoorRunning(1, TimeUnit.MINUTES.toMillis(5)),
    IndoorRunning(2, TimeUnit.MINUTES.toMillis(5)),
    OutdoorWalk(3, TimeUnit.MINUTES.toMillis(10)),
    OutdoorBike(4, TimeUnit.MINUTES.toMillis(10)),
    FreeWorkout(5, TimeUnit.MINUTES.toMillis(5)),
    Swimming(6, TimeUnit.MINUTES.toMillis(5)),
    /** A sleep session found from the motion states. */
    AutoSleep(100, TimeUnit.MINUTES.toMillis(30));

    public final int typeCode;
    private final long minRecordDuration;

    ActivityType(int typeCode, long minRecordDuration) {
        this.typeCode = typeCode;
        this.minRecordDuration = minRecordDuration;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /** The shortest session of this kind worth recording, in milliseconds. */
    public long getMinRecordDuration() {
        return minRecordDuration;
    }

    /** The type of a code; Unknown for codes no type has. */
    public static ActivityType from(int typeCode) {
        ActivityType type = TypeLookup.lookup(ActivityType.class, typeCode);
        return type == null ? Unknown : type;
    }

    /**
     * The workout that a detected motion starts: walking, running, cycling or swimming; any other
     * motion (or null) gives Unknown.
     */
    public static ActivityType parseAutoType(MotionType motionType) {
        if (motionType == null) {
            return Unknown;
        }
        switch (motionType) {
            case Walk:
            case FastWalk:
                return OutdoorWalk;
            case Run:
            case FastRun:
                return OutdoorRunning;
            case Bike:
                return OutdoorBike;
            case Swimming:
                return Swimming;
            case FreeTrain:
                return FreeWorkout;
            default:
                return Unknown;
        }
    }
}
