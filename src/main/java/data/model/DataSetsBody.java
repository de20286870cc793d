/*
 * JSON bean wrapping a list of data sets.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

import java.util.List;

public class DataSetsBody implements JsonBean {

    public List<DataSet> data_sets;
}
