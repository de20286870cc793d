package base.core.common.data.prefs;

/**
 * A persistent store of small values by key, such as the last step count a sensor source saw.
 * Implementations supply the typed accessors; {@code get} and {@code put} pick one by the type of
 * the value.
 */
public interface KeyValueStore {
    int getInt2(String key, int def);

    void putInt2(String key, int value);

    long getLong2(String key, long def);

    void putLong2(String key, long value);

    float getFloat2(String key, float def);

    void putFloat2(String key, float value);

    default int get(String key, int def) {
        return getInt2(key, def);
    }

    default long get(String key, long def) {
        return getLong2(key, def);
    }

    default float get(String key, float def) {
        return getFloat2(key, def);
    }

    default void put(String key, int value) {
        putInt2(key, value);
    }

    default void put(String key, long value) {
        putLong2(key, value);
    }

    default void put(String key, float value) {
        putFloat2(key, value);
    }
}
