/*
 * JSON bean for one data source; device and application start as empty beans, not null.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class DataSource implements JsonBean {

    public int data_source_id;

    public String data_source_name;

    public DeviceInfo device = new DeviceInfo();

    public AppInfo application = new AppInfo();
}
