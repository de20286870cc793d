package com.torsazo.health.common.data.db;

import android.net.Uri;

/**
 * Helpers for building Uris.
 */
public final class DbUris {
    public static Uri buildUri(String authority, String... segments) {
        Uri.Builder builder = Uri.parse("content://" + authority).buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
