package fitness.base.data.common.store.sync.request;

import batch.contract.DeviceIdentity;

/**
 * A phone's request for the points of one type (a DataType code) in [time_from, time_to] (ms).
 */
public class DataSetRequest extends DeviceIdentity {
    public long time_from;
    public long time_to;
    public int type;
}
