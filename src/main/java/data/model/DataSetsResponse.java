/*
 * Response carrying a list of data sets.
 */
package data.model;

import java.util.List;

public class DataSetsResponse extends BaseResponse {

    public List<DataSet> data_sets;
}
