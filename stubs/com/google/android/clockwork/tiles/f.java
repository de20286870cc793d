package com.google.android.clockwork.tiles;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;

import com.torsazo.wear.util.RetailModeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the old Wear tiles API's tile provider service, under the name the code calls.
 * This machine has no tile host (the watch launcher that shows tiles), so the stand-in is its own
 * small host in this process: whoever binds the service drives it through {@link Host} (focus,
 * update, blur, as the launcher would), tiles sent with {@link #a(int, TileData)} are kept for
 * that host to read, and {@link g} asks the running provider to update, as the launcher would
 * after an update request.
 */
public abstract class f extends Service {
    /** Providers that are running, by component, for update requests. */
    private static final Map<ComponentName, f> running = new HashMap<>();

    /** The last tile sent for each tile id: what the host shows. */
    private final SparseArray<TileData> tiles = new SparseArray<>();

    @Override
    public void onCreate() {
        super.onCreate();
        running.put(new ComponentName(this, getClass()), this);
    }

    @Override
    public void onDestroy() {
        running.remove(new ComponentName(this, getClass()));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Host();
    }

    /** The tile came into view. */
    protected void b(int tileId) {
    }

    /** The host asks for fresh content of the tile. */
    protected abstract void c(int tileId);

    /** The tile left the view. */
    protected void a(int tileId) {
    }

    /** Sends the tile's content to the host. */
    protected final void a(int tileId, TileData data) {
        tiles.put(tileId, data);
    }

    /** Whether the watch runs in retail (shop demo) mode. */
    protected boolean a() {
        return RetailModeUtils.isRetailMode(this);
    }

    /**
     * Whether the id belongs to a tile the host shows as a preview, with made-up content. The
     * stand-in host gives previews negative ids.
     */
    public static boolean d(int tileId) {
        return tileId < 0;
    }

    static f runningProvider(ComponentName provider) {
        return running.get(provider);
    }

    /** The host's side of a bound provider. */
    public class Host extends Binder {
        public void focus(int tileId) {
            b(tileId);
        }

        public void update(int tileId) {
            c(tileId);
        }

        public void blur(int tileId) {
            a(tileId);
        }

        /** The last content sent for the tile, or null. */
        public TileData getTile(int tileId) {
            return tiles.get(tileId);
        }
    }
}
