package lib.common.ui.app.mvp;

/**
 * Feeds a view's data between {@link #subscribe()} and {@link #unsubscribe()}.
 */
public interface Presenter {

    /** Starts feeding the data; a second call restarts it. */
    void subscribe();

    /** Stops feeding and drops every subscription made by {@link #subscribe()}. */
    void unsubscribe();
}
