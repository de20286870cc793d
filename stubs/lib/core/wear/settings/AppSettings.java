// Stand-in for the companion's app-control settings provider. The stand-in keeps each setting in
// the system settings (Settings.Global, under the setting's key) and answers from there; a
// setting never written reads as off.
package lib.core.wear.settings;

import android.content.Context;
import android.database.ContentObserver;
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

    public boolean isTicCycleEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), "tic_cycle", 0) != 0;
    }

    /**
     * Observes one setting of a table; the app_ctrl table is kept in Settings.Global.
     */
    public void registerObserver(String table, String key, ContentObserver observer) {
        context.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(key), false, observer);
    }
}
