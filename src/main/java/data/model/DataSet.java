/*
 * JSON bean that groups data points under a data source name, with overall start and end bounds
 * stored as longs.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

import java.util.List;

public class DataSet implements JsonBean {

    public String data_source_name;

    public List<DataPoint> points;

    public long min_start_time_ms;

    public long max_end_time_ms;

    public static class DataPoint implements JsonBean {

        public String data_type;

        public long start_time_millis;

        public long end_time_millis;

        /**
         * Value fields are boxed, so a point can leave unused value kinds null.
         */
        public Integer int_val;

        public Double fp_val;

        public String string_val;
    }

}
