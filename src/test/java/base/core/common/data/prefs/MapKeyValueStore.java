/*
 * Implements KeyValueStore in memory for tests. A single HashMap of Number backs the int, long and
 * float getters and putters, and each getter returns its default when the key is absent.
 */
package base.core.common.data.prefs;

import java.util.HashMap;
import java.util.Map;

/** A KeyValueStore in memory, for tests (the app's store is HealthPreferences). */
public class MapKeyValueStore implements KeyValueStore {
    /**
     * One map serves every type, so a key put as an int reads back through Number conversion from
     * any getter. For example, putInt2("k", 3) then getFloat2("k", 0) gives 3.0.
     */
    private final Map<String, Number> values = new HashMap<>();

    @Override
    public int getInt2(String key, int def) {
        // A put only stores boxed primitives, so a present key never maps to null.
        return values.containsKey(key) ? values.get(key).intValue() : def;
    }

    @Override
    public void putInt2(String key, int value) {
        values.put(key, value);
    }

    @Override
    public long getLong2(String key, long def) {
        return values.containsKey(key) ? values.get(key).longValue() : def;
    }

    @Override
    public void putLong2(String key, long value) {
        values.put(key, value);
    }

    @Override
    public float getFloat2(String key, float def) {
        return values.containsKey(key) ? values.get(key).floatValue() : def;
    }

    @Override
    public void putFloat2(String key, float value) {
        values.put(key, value);
    }
}
