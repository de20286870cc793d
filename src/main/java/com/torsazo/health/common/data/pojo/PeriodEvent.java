package com.torsazo.health.common.data.pojo;

/**
 * Period tracker events, stored as PeriodEvent points by code.
 */
public enum PeriodEvent implements TypeCoded {
    Unknown(-1),
    PeriodStart(1),
    PeriodEnd(2);

    public final int typeCode;

    PeriodEvent(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /** The event of a code; Unknown for codes no event has. */
    public static PeriodEvent from(int typeCode) {
        PeriodEvent type = TypeLookup.lookup(PeriodEvent.class, typeCode);
        return type == null ? Unknown : type;
    }
}
