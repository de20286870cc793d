package com.torsazo.android.common.utils;

/**
 * Argument and state checks that throw at once.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException with the message when the state does not hold. */
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Returns the value, or throws NullPointerException when it is null. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
