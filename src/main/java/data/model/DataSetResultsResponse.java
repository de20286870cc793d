/*
 * Response holding per-data-source results, each listing wrong points as untyped objects.
 */
package data.model;

import java.util.List;

public class DataSetResultsResponse  extends BaseResponse {

    public List<DataSetResult> data_set_responses;

    public static class DataSetResult extends BaseResponse {

        public String data_source_name;

        public List<Object> wrong_points;
    }
}
