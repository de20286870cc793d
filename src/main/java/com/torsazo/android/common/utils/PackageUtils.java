/*
 * Checks whether a package is installed and enables or disables components through the
 * PackageManager; both toggles share one helper that writes only when the state differs.
 */
package com.torsazo.android.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed packages and this app's own components.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * Flags 0 asks for no extra package details; a missing package shows up as
     * NameNotFoundException, which maps to false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void enableComponent(Context context, ComponentName component) {
        setEnabled(context, component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableComponent(Context context, ComponentName component) {
        setEnabled(context, component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setEnabled(Context context, ComponentName component, int state) {
        PackageManager pm = context.getPackageManager();
        if (pm.getComponentEnabledSetting(component) != state) {
            // DONT_KILL_APP keeps the app's process alive when the state of its own component
            // changes.
            pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }
}
