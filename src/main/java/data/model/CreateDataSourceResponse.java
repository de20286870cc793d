/*
 * Response to data source creation that carries a data source name.
 */
package data.model;

public class CreateDataSourceResponse extends BaseResponse {
    public String data_source_name;
}
