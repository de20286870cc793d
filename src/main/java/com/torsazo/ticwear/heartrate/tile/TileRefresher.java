/*
 * Keeps one process-wide updater bound to HeartTileService and forwards tile ids to it, so that
 * any caller can request a refresh.
 */
package com.torsazo.ticwear.heartrate.tile;

import android.content.ComponentName;
import android.content.Context;

public class TileRefresher {

    private static TileRefresher instance;
    private com.google.android.clockwork.tiles.g tileUpdater;

    private TileRefresher(Context context) {
        ComponentName providerName =
                new ComponentName(context.getApplicationContext(), HeartTileService.class);
        // Built from the application context, so the held instance does not keep a service or
        // activity context alive.
        tileUpdater = new com.google.android.clockwork.tiles.g(context.getApplicationContext(), providerName);
    }

    /**
     * Created lazily on first use; the context passed on any later call is ignored.
     */
    public static TileRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new TileRefresher(context);
        }
        return instance;
    }

    public void requestUpdate(int... tileId) {
        tileUpdater.a(tileId);
    }
}
