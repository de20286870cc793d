package health.value;

/**
 * A ValueHolder that keeps the last value set.
 */
public class SimpleValueHolder<T> implements ValueHolder<T> {
    private T value;

    @Override
    public void set(T value) {
        this.value = value;
    }
}
