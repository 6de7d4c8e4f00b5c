/*
 * Retrofit interface that returns all stops of one trip as a plain list rather than a page, with
 * localized text.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.BusRouteStation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface TripStopsService {
    @GET("api/v2/transit_trips/{id}/stops/")
    Call<List<BusRouteStation>> getTripStops(@Path("id") int id, @Header("Accept-Language") String language);
}
