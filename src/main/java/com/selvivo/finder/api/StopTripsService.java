/*
 * Retrofit interface that loads a page of trips serving one stop. The stop id goes into the path,
 * and the city id and language header go with it.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StopTripsService {
    @GET("api/v2/transit_stops/{id}/trips/")
    Call<RoutesPage> getStopTrips(@Path("id") Integer id, @Query(value = "city") int city, @Header("Accept-Language") String language);
}
