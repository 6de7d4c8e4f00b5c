/*
 * Retrofit interface that fetches the list of available cities, localized by the Accept-Language
 * header.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.CitiesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CitiesService {
    @GET("api/v2/available_cities/")
    Call<CitiesResponse> getCities(@Header("Accept-Language") String language);
}
