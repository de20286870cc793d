package com.torsazo.wear.info;

import android.content.Context;

/**
 * Stand-in for the watch's privacy (GDPR) data switches ("data_step", "data_hrm",
 * "data_motion"), kept by {@link HostSettings} in namespace "gdpr". A switch is on only once it
 * has been granted ("1"); an unset switch is off, as before the user's consent.
 */
public class PrivacySettings {
    private final Context context;

    private PrivacySettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PrivacySettings getInstance(Context context) {
        return new PrivacySettings(context);
    }

    public boolean isEnabled(String key) {
        return "1".equals(HostSettings.getString(context, "gdpr", key));
    }

    /** Grants or revokes one switch, as the watch's privacy settings screen does. */
    public void setEnabled(String key, boolean enabled) {
        HostSettings.putString(context, "gdpr", key, enabled ? "1" : "0");
    }
}
