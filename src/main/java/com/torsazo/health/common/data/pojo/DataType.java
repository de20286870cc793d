package com.torsazo.health.common.data.pojo;

/**
 * The kinds of health data. Each is stored in the database and sent to the phone as its
 * {@link #typeCode}, so the codes never change.
 */
public enum DataType implements TypeCoded {
    Unknown(-1),
    /** Steps of a day or hour. */
    Step(1),
    /** Distance in meters. */
    Distance(2),
    /** Calories in kcal. */
    Calorie(3),
    /** Exercise minutes. */
    Exercise(4),
    /** Active hours. */
    Active(5),
    /** Heart rate in beats per minute. */
    HeartRate(6),
    /** A motion segment: values are the previous and the new MotionType code. */
    Motion(7),
    /** A motion state from the watch's own motion recognition. */
    TicMotion(8),
    /** Steps added over a time range. */
    DeltaStep(9),
    /** Distance added over a time range. */
    DeltaDistance(10),
    /** Calories added over a time range. */
    DeltaCalorie(11),
    /** The mood of a day, as a MoodType code. */
    TodayMood(12),
    /** A heart-rate warning event. */
    HeartRateWarning(13),
    /** The upper heart-rate limit at rest. */
    HeartRateWarningRestUpperLimit(14),
    /** The lower heart-rate limit at rest. */
    HeartRateWarningRestLowerLimit(15),
    /** The upper heart-rate limit while exercising. */
    HeartRateWarningFitnessUpperLimit(16),
    /** Today's step goal. */
    GoalTodayStep(17),
    /** Today's exercise goal in minutes. */
    GoalTodayExercise(18),
    /** Today's active-hours goal. */
    GoalTodayActive(19),
    /** A period start or end, as a PeriodEvent code. */
    PeriodEvent(20),
    /** The user's cycle length in days. */
    PeriodCycleLength(21),
    /** The user's menstruation length in days. */
    PeriodMenstruationLength(22);

    public final int typeCode;

    DataType(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /** The type of a code; Unknown for -1 and for codes no type has. */
    public static DataType from(int typeCode) {
        DataType type = TypeLookup.lookup(DataType.class, typeCode);
        return type == null ? Unknown : type;
    }
}
