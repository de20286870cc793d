package fitness.base.data.common.store.sync.request;

import batch.contract.DeviceIdentity;

/**
 * A phone's request for the sessions of one activity (an ActivityType code) in [time_from,
 * time_to] (ms).
 */
public class SessionRequest extends DeviceIdentity {
    public long time_from;
    public long time_to;
    public int activity;
}
