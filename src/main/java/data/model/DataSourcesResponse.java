/*
 * Response carrying the list of data sources.
 */
package data.model;

import java.util.List;

public class DataSourcesResponse  extends BaseResponse {

    public List<DataSource> data_sources;
}
