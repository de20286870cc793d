package health.value;

/**
 * Holds one value that can be replaced.
 */
public interface ValueHolder<T> {
    void set(T value);
}
