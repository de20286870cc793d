/*
 * Response listing data sessions together with a data source name.
 */
package data.model;

import java.util.List;

public class DataSessionsResponse  extends BaseResponse {

    public List<DataSession> data_sessions;

    public String data_source_name;
}
