package com.torsazo.health.common.data.pojo;

/**
 * Motion states. The codes are the device's motion codes (see MotionTypeMapper), because stored
 * codes come back through {@link #from(int)}.
 */
public enum MotionType implements TypeCoded {
    Unknown(-1),
    Static(0),
    Walk(1),
    FastWalk(2),
    Run(3),
    FastRun(4),
    Bike(5),
    OffWrist(6),
    Awake(7),
    Rem(8),
    LightSleep(9),
    DeepSleep(10),
    Swimming(11),
    /** A free workout, which the device's codes do not hold. */
    FreeTrain(12),
    Undefined(99);

    public final int typeCode;

    MotionType(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /** Whether this is a sleep stage. */
    public boolean isSleep() {
        return this == Rem || this == LightSleep || this == DeepSleep;
    }

    /** Whether this is a workout motion: walking, running, cycling or swimming. */
    public boolean isExercise() {
        return this == Walk || this == FastWalk || this == Run || this == FastRun || this == Bike
                || this == Swimming || this == FreeTrain;
    }

    /** Whether the wearer is not moving: still, off the wrist, awake in bed or asleep. */
    public boolean isIdle() {
        return this == Static || this == OffWrist || this == Awake || isSleep();
    }

    /** The state of a code; Unknown for -1 and for codes no state has. */
    public static MotionType from(int typeCode) {
        MotionType type = TypeLookup.lookup(MotionType.class, typeCode);
        return type == null ? Unknown : type;
    }
}
