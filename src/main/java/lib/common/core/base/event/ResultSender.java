package lib.common.core.base.event;

/**
 * Sends results of type T to the {@link ResultListener}s added to it.
 */
public interface ResultSender<T> {
    void addListener(ResultListener<T> listener);

    void removeListener(ResultListener<T> listener);
}
