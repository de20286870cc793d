package com.torsazo.health.common.data.pojo;

/**
 * Finds the constant of a {@link TypeCoded} enum by its code.
 */
public final class TypeLookup {
    private TypeLookup() {
    }

    /** The constant whose code is the given one, or null when none has it. */
    public static <T extends Enum<T> & TypeCoded> T lookup(Class<T> typeClass, int typeCode) {
        for (T type : typeClass.getEnumConstants()) {
            if (type.getTypeCode() == typeCode) {
                return type;
            }
        }
        return null;
    }
}
