package com.google.android.clockwork.tiles;

import android.widget.RemoteViews;

/**
 * Stand-in for the old Wear tiles API's tile content, under the names the code calls: the
 * RemoteViews the host shows. {@link b_2} is its builder.
 */
public class TileData {
    /** The views the host inflates for the tile. */
    public final RemoteViews remoteViews;

    private TileData(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    /** Builder: {@code a(RemoteViews)} sets the views, {@code a()} builds. */
    public static class b_2 {
        private RemoteViews views;

        public b_2 a(RemoteViews views) {
            this.views = views;
            return this;
        }

        public TileData a() {
            return new TileData(views);
        }
    }
}
