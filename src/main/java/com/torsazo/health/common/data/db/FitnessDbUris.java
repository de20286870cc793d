package com.torsazo.health.common.data.db;

import android.net.Uri;

/**
 * Content Uris for the fitness db.
 */
public interface FitnessDbUris extends DbContract {
    /**
     * Uri for querying the table {@code data_point}.
     */
    Uri DATA_POINT_URI = DbUris.buildUri(
            "com.torsazo.fitness.db.provider",
            "data_point");

    /**
     * Uri for querying the table {@code data_session}.
     */
    Uri DATA_SESSION_URI = DbUris.buildUri(
            "com.torsazo.fitness.db.provider",
            "data_session");

    /**
     * Uri for querying the view {@code data_latest_fitness_type}.
     */
    @Deprecated
    Uri LATEST_FITNESS_TYPE_URI = DbUris.buildUri(
            "com.torsazo.fitness.db.provider",
            "data_latest_fitness_type");
}
