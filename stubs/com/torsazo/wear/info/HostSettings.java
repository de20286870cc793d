package com.torsazo.wear.info;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the watch's system settings provider, in which the companion app, the account app
 * and the privacy (GDPR) switches publish their values under a namespace and a key. Here they live
 * in {@link Settings.Global} under the name "namespace.key"; each write notifies the observers of
 * that setting's URI. No phone or companion app writes them on this machine: a value stays unset
 * until the program itself, a host or a test writes it.
 */
final class HostSettings {
    private HostSettings() {
    }

    static String name(String namespace, String key) {
        return namespace + "." + key;
    }

    static Uri uri(String namespace, String key) {
        return Settings.Global.getUriFor(name(namespace, key));
    }

    static String getString(Context context, String namespace, String key) {
        return Settings.Global.getString(context.getContentResolver(), name(namespace, key));
    }

    static void putString(Context context, String namespace, String key, String value) {
        ContentResolver resolver = context.getContentResolver();
        Settings.Global.putString(resolver, name(namespace, key), value);
        resolver.notifyChange(uri(namespace, key), null);
    }

    static void register(Context context, Uri uri, ContentObserver observer) {
        context.getContentResolver().registerContentObserver(uri, false, observer);
    }

    static void unregister(Context context, ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}
