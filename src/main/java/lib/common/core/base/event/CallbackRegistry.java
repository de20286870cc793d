package lib.common.core.base.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of one kind of result; {@link #dispatch} hands a result to each of them.
 */
public class CallbackRegistry<T> implements ResultSender<T> {
    private final List<ResultListener<T>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(ResultListener<T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ResultListener<T> listener) {
        listeners.remove(listener);
    }

    /** Hands the result to every listener. */
    public void dispatch(T result) {
        for (ResultListener<T> listener : listeners) {
            listener.onTransitionResult(this, result);
        }
    }

    /** Tells every listener that a result came, without one. */
    public void fire() {
        dispatch(null);
    }
}
