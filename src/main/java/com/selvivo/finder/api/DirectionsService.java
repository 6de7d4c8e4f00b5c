/*
 * Retrofit interface for driving directions. Fixed query options are part of the path, and origin
 * and destination are added as extra query parameters.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.DirectionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DirectionsService {
    @GET("api/directions/json?sensor=false&mode=driving&key=YOUR_API_KEY")
    Call<DirectionsResponse> getDirections(
            @Query(value = "origin") String origin,
            @Query(value = "destination") String destination);
}
