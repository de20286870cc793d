package fitness.base.data.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import fitness.base.data.common.async.Task;

/**
 * One string value of a SharedPreferences file; observers hear each new value. The listener is
 * registered while anyone observes.
 */
public class PreferenceBinding extends Task.Binding<String>
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final String key;
    private final SharedPreferences prefs;

    /**
     * @param key the preference
     * @param prefsName the SharedPreferences file
     */
    public PreferenceBinding(Context context, String key, String prefsName) {
        this.key = key;
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public String get() {
        return prefs.getString(key, null);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changed) {
        if (key.equals(changed)) {
            dispatch(get());
        }
    }
}
