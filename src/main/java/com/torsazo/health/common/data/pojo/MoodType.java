package com.torsazo.health.common.data.pojo;

/**
 * The moods a user can pick for a day, stored as TodayMood points by code.
 */
public enum MoodType implements TypeCoded {
    Unknown(-1),
    Excited(0),
    Smile(1),
    Normal(2),
    Sad(3),
    Angry(4);

    public final int typeCode;

    MoodType(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /** The mood of a code; Unknown for codes no mood has. */
    public static MoodType from(int typeCode) {
        MoodType type = TypeLookup.lookup(MoodType.class, typeCode);
        return type == null ? Unknown : type;
    }
}
