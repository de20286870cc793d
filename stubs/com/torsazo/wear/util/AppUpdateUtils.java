package com.torsazo.wear.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import data.model.AppInfo;

/**
 * Stand-in for the watch's app store client. The store publishes the newest version it knows of
 * each app in {@link Settings.Global} as "appstore.&lt;package&gt;.version"; nothing publishes it
 * on this machine, where there is no store, so no update is known unless a host or a test writes
 * one. An update opens the store's page of the app when a store handles "market://" links.
 */
public final class AppUpdateUtils {
    private static final String TAG = "AppUpdateUtils";

    private AppUpdateUtils() {
    }

    /** The store's newest version of a package, or null when the store knows none. */
    public static AppInfo getAppInfo(Context context, String packageName) {
        String version = Settings.Global.getString(context.getContentResolver(),
                "appstore." + packageName + ".version");
        if (version == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.package_name = packageName;
        info.version = version;
        return info;
    }

    /** Whether the store's version is newer than the installed one (dotted numbers compared). */
    public static boolean hasNewVersion(Context context, AppInfo info) {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(info.package_name, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return compare(info.version, installed == null ? "" : installed) > 0;
    }

    /** Opens the store's page of the app; returns false when no store is installed. */
    public static boolean startUpdate(Context context, AppInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + info.package_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "No app store on this watch: cannot update " + info.package_name);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
