/*
 * Carries the fields that every stored point shares, and keeps the enum class beside the int
 * typeCode so getType can map the code back to a constant through TypeLookup.
 */
package com.torsazo.health.common.data.db;

import com.torsazo.health.common.data.pojo.TypeCoded;
import com.torsazo.health.common.data.pojo.TypeLookup;

public class DataPointBase<Type extends Enum<Type> & TypeCoded> {
    public String deviceId = "";

    public String wwid = "";

    public int typeCode = -1;

    public long timeFrom;

    public long timeTo;

    /**
     * Bit flags, see {@link #setFlag(int, boolean)}.
     */
    public int synced;

    private Class<Type> typeClass;

    protected DataPointBase(Class<Type> typeClass) {
        this.typeClass = typeClass;
    }

    protected DataPointBase(Type type, long from, long to) {
        typeCode = type == null ? -1 : type.getTypeCode();
        typeClass = type == null ? null : type.getDeclaringClass();
        timeFrom = from;
        timeTo = to;
    }

    public Type getType() {
        return typeClass == null ? null : TypeLookup.lookup(typeClass, typeCode);
    }

    /**
     * Sets or clears the bits of flag and returns the new word, e.g. 0b0101 with (0b0010, true)
     * gives 0b0111, and with (0b0100, false) gives 0b0001.
     */
    public int setFlag(int flag, boolean val) {
        synced = val ? synced | flag :  (synced & (~flag));
        return synced;
    }
}
