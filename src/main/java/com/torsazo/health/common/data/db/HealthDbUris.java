package com.torsazo.health.common.data.db;

import android.net.Uri;

/**
 * Content Uris for the health db. These can be used along with ContentProvider.
 */
public interface HealthDbUris extends DbContract {

    /**
     * Uri for querying the table {@code data_point}.
     */
    Uri DATA_POINT_URI = DbUris.buildUri(
            "com.torsazo.health.db.provider",
            "data_point");
    /**
     * Uri for querying the table {@code data_session}.
     */
    Uri DATA_SESSION_URI = DbUris.buildUri(
            "com.torsazo.health.db.provider",
            "data_session");


    /**
     * Set once, when the interface is first initialised, so the call below runs at most once per
     * class loader.
     */
    static final boolean sourceUriRegistered = registerSourceUri();

    static boolean registerSourceUri() {
        // Builds the data_source Uri; the result is not kept.
        DbUris.buildUri("com.torsazo.health.db.provider", "data_source");
        return true;
    }
}
