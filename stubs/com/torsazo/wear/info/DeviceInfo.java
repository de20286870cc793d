// Stand-in for the maker's device information library (DeviceInfo): the device id is the
// system's Android id (Settings.Secure.ANDROID_ID).
package com.torsazo.wear.info;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
