/*
 * Retrofit interface that fetches a single trip by id, in the language given in Accept-Language.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.BusRouteInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface TripService {
    @GET("api/v2/transit_trips/{id}/")
    Call<BusRouteInfo> getTrip(@Path("id") int id, @Header("Accept-Language") String language);
}
