package com.torsazo.wear.info;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

/**
 * Stand-in for the watch settings client: observers on the settings that {@link HostSettings}
 * keeps, and the device id. The stand-in settings store is always present, so it is supported.
 */
public class WearSettingsInfo {
    private final Context context;

    private WearSettingsInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WearSettingsInfo getInstance(Context context) {
        return new WearSettingsInfo(context);
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    /** The device id Android keeps for this app on this device ({@link Settings.Secure#ANDROID_ID}). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void registerObserver(String namespace, String key, ContentObserver observer) {
        HostSettings.register(context, HostSettings.uri(namespace, key), observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        HostSettings.unregister(context, observer);
    }
}
