// Stand-in for the maker's app-status service, which the system asks whether an app has been
// opened and is in use. The stand-in keeps the flag in the app's SharedPreferences.
package support.core.status.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records whether the app is enabled (in use).
 */
public class AppStatusManager {

    private final SharedPreferences preferences;

    private AppStatusManager(Context context) {
        preferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
    }

    public static AppStatusManager getInstance(Context context) {
        return new AppStatusManager(context);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }
}
