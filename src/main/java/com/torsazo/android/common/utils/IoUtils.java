package com.torsazo.android.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * I/O helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes a stream or cursor, ignoring null and any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
            // Nothing to do: the resource is released as far as it can be.
        }
    }
}
