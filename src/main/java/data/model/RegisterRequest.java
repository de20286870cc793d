/*
 * Registration body of device and application beans, both initialised empty rather than null.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class RegisterRequest implements JsonBean {

    public DeviceInfo device = new DeviceInfo();

    public AppInfo application = new AppInfo();
}
