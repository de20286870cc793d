/*
 * JSON bean wrapping a list of data sessions.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

import java.util.List;

public class DataSessionBatch implements JsonBean {
    public List<DataSession> data_sessions;
}
