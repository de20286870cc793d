// Stand-in for the companion's app-control settings provider. The stand-in keeps each setting in
// the system settings (Settings.Global, under the setting's key) and answers from there; a
// setting never written reads as off.
package lib.core.wear.settings;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

/**
 * App-control switches set from the phone, such as whether the period tracker (tic_cycle) is on.
 */
public class AppSettings {

    private final Context context;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    /** Whether the switch is on; a switch never written reads as def. */
    public boolean isEnabled(String key, boolean def) {
        return Settings.Global.getInt(context.getContentResolver(), key, def ? 1 : 0) != 0;
    }

    /** Turns the switch on or off, telling its observers. */
    public void setEnabled(String key, boolean enabled) {
        Settings.Global.putInt(context.getContentResolver(), key, enabled ? 1 : 0);
        context.getContentResolver().notifyChange(Settings.Global.getUriFor(key), null);
    }

    public boolean isTicCycleEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), "tic_cycle", 0) != 0;
    }

    /** The URI whose observers hear of changes to one setting of a table. */
    public Uri getUri(String table, String key) {
        return Settings.Global.getUriFor(key);
    }

    /**
     * Observes one setting of a table; the app_ctrl table is kept in Settings.Global.
     */
    public void registerObserver(String table, String key, ContentObserver observer) {
        context.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(key), false, observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}
