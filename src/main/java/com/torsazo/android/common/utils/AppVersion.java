/*
 * Caches this app's version name and code in static fields. Until init runs, or if the package
 * lookup fails, the getters return an empty name and code 0.
 */
package com.torsazo.android.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's version, read once from the package manager by init.
 */
public final class AppVersion {
    private static String versionName = "";
    private static int versionCode;

    private AppVersion() {
    }

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes an empty string, so getVersionName never returns null.
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            versionCode = 0;
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }
}
