/*
 * Retrofit interface that lists trips of one route, page by page, within a city. The route is sent
 * as a string query value.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TripsByRouteService {
    @GET("api/v2/transit_trips/")
    Call<RoutesPage> getTripsByRoute(
            @Header("Accept-Language") String language,
            @Query(value = "page") int page,
            @Query(value = "city") int city,
            @Query(value = "route") String route);
}
