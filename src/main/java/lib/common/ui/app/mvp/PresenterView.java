package lib.common.ui.app.mvp;

/**
 * A view that binds to its presenter's data.
 */
public interface PresenterView<P extends Presenter> {

    /**
     * Called once the presenter is subscribed, to bind to its data, and with null when it is
     * gone, to drop those bindings.
     */
    void onDataReady(P presenter);
}
