/*
 * JSON bean holding a device ID and a wwid; batch payload types extend it.
 */
package batch.contract;

import com.torsazo.android.common.json.JsonBean;

public class DeviceIdentity implements JsonBean {

    public String device_id;

    public String wwid;
}
