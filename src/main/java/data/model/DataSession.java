/*
 * JSON bean for one activity session of a data source, with long start and end times.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class DataSession implements JsonBean {
    public String data_source_name;

    public String session_id;

    public long start_time_ms;

    public long end_time_ms;

    public String activity_type;
}
