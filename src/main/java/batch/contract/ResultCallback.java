/*
 * Callback that receives a fetched identity batch together with an error value.
 */
package batch.contract;

import java.util.List;

public interface ResultCallback<T extends DeviceIdentity> {

    void onResult(List<T> batch, Throwable error);
}
