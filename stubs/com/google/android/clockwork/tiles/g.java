package com.google.android.clockwork.tiles;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torsazo.android.common.utils.LogUtil;

/**
 * Stand-in for the old Wear tiles API's update requester, under the name the code calls. The
 * tile host here is the stand-in in {@link f}: a request makes the running provider update the
 * given tiles on the main thread. With no provider running there is no host to ask, and the
 * request is dropped.
 */
public class g {
    private final ComponentName provider;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public g(Context context, ComponentName provider) {
        this.provider = provider;
    }

    /** Asks the host to update the tiles. */
    public void a(int... tileIds) {
        handler.post(() -> {
            f service = f.runningProvider(provider);
            if (service == null) {
                LogUtil.w("tiles", "No tile host for %s, update dropped", provider);
                return;
            }
            for (int tileId : tileIds) {
                service.c(tileId);
            }
        });
    }
}
