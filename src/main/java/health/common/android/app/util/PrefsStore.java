package health.common.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by name. The generic {@link #get(String, Object)} reads the
 * value as the type of its default (Long, Integer, Float, Boolean or String).
 */
public final class PrefsStore {

    private final SharedPreferences preferences;

    private PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PrefsStore open(Context context, String name) {
        return new PrefsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** The stored value, or the default when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            value = preferences.getString(key, (String) defaultValue);
        } else {
            throw new IllegalArgumentException("Unsupported preference type for " + key);
        }
        return (T) value;
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
