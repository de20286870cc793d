/*
 * A single-method callback that receives data of type T.
 */
package base.core.android.app.data.callback;

/**
 * Receives data.
 */
@FunctionalInterface
public interface DataCallback<T> {
    void onData(T data);
}
