package lib.common.core.base.event;

/**
 * Receives the results of a {@link ResultSender}.
 */
public interface ResultListener<T> {
    void onTransitionResult(ResultSender<T> sender, T result);
}
