/*
 * Retrofit interface that fetches templates from a version-one template endpoint.
 */
package data.api;

import data.model.TemplateResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TemplateApi {

    @GET("/api/template?version=1")
    Call<TemplateResponse> getTemplate();
}
