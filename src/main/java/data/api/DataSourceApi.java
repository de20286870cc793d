/*
 * Retrofit interface for the current user's data sources: a GET lists them, and a POST sends a
 * device and app registration and returns the created source.
 */
package data.api;

import data.model.CreateDataSourceResponse;
import data.model.DataSourcesResponse;
import data.model.RegisterRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DataSourceApi {

    @GET("/v1/users/me/data_sources")
    Call<DataSourcesResponse> listDataSources();

    @POST("/v1/users/me/data_sources")
    Call<CreateDataSourceResponse> createDataSource(@Body RegisterRequest item);

}
