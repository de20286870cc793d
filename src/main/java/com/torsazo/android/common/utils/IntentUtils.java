package com.torsazo.android.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Sends broadcasts and starts services by action.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Broadcasts the action with the extras (may be null). */
    public static void broadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Starts the first service that handles the action (services must be started explicitly).
     * Returns false when no installed service handles it.
     */
    public static boolean startService(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        ResolveInfo info = services.get(0);
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        return context.startService(intent) != null;
    }
}
