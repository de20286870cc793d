/*
 * Contract for a client that uploads request batches and fetches replies through a callback.
 */
package batch.contract;

import java.util.List;

public interface BatchClient<Request extends DeviceIdentity, Reply extends DeviceIdentity> {

    boolean isAvailable();

    void upload(List<Request> batch);

    void fetch(ResultCallback<Reply> callback);
}
