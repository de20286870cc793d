package fitness.base.data.common.async;

import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;

import lib.wear.health.common.subscription.Subscription;

/**
 * A callback attached to an observable: {@link #clear()} detaches it, after which it is called no
 * more.
 *
 * @param <T> the value type
 */
public class Task<T> implements Subscription {
    /** Receives the result of an asynchronous operation. */
    public interface Callback<T> {
        void onResult(T result);
    }

    private final Observable<T> source;
    private final Observer<T> observer;

    private Task(Observable<T> source, Observer<T> observer) {
        this.source = source;
        this.observer = observer;
    }

    /** Calls back with the first value of the operation, once. */
    public static <T> Task<T> observe(Observable<T> operation, Callback<T> callback) {
        Task<T>[] task = new Task[1];
        task[0] = new Task<>(operation, (source, result) -> {
            task[0].clear();
            callback.onResult(result);
        });
        operation.addObserver(task[0].observer);
        return task[0];
    }

    /**
     * Calls back with every value of the binding, starting with its current one.
     */
    public static <T> Task<T> listen(Binding<T> binding, Observer<T> observer) {
        Task<T> task = new Task<>(binding, observer);
        binding.addObserver(observer);
        observer.onData(binding, binding.get());
        return task;
    }

    @Override
    public void clear() {
        source.removeObserver(observer);
    }

    /** An observable with a current value. */
    public abstract static class Binding<T> extends Observable<T> {
        public abstract T get();
    }
}
