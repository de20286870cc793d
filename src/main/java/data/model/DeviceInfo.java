/*
 * JSON bean describing a device by type, ID, version and model.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class DeviceInfo implements JsonBean {
    public String type;
    public String id;
    public String version;
    public String model;

    @Override
    public String toString() {
        return "Device[" +
                "type=" + type +
                ", id=" + id +
                ", model=" + model +
                ']';
    }
}
