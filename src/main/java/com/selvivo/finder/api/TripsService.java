/*
 * Retrofit interface for paged trip listings in a city. It takes a free-text search and a sort_by
 * key, and a null search or sort is left out of the query.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TripsService {
    @GET("api/v2/transit_trips/")
    Call<RoutesPage> getTrips(
            @Header("Accept-Language") String language,
            @Query(value = "page") int page,
            @Query(value = "city") int city,
            @Query(value = "search") String search,
            @Query(value = "sort_by") String sortBy);
}
