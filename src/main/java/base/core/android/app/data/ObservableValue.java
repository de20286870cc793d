package base.core.android.app.data;

import com.torsazo.health.common.data.flow.Observable;

/**
 * An {@link Observable} holding one value; setting the value hands it to the observers.
 */
public class ObservableValue<T> extends Observable<T> {
    private T value;

    public void setValue(T value) {
        this.value = value;
        dispatch(value);
    }
}
