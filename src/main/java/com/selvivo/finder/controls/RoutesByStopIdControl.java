/*
 * Requests the trips that pass through one stop in one city, in the current Utilities.language,
 * and hands the reply to RoutesByStopIdCallback. The stop id is logged after the call is built and
 * before it is enqueued.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;

import com.selvivo.finder.api.StopTripsService;
import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RoutesByStopIdControl {
    static String TAG = "RoutesByStopIdControl";

    public void fetchRoutesByStopId(final Activity activity, int stopId, int city) {
        // Each call builds its own Retrofit instance against AppConstants.baseUrl with a Gson
        // converter.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory( GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        StopTripsService retrofitService = retrofit.create(StopTripsService.class);
        Call<RoutesPage> call;
        call = retrofitService.getStopTrips(stopId, city, Utilities.language);
        Log.e(TAG, "stopId: " + stopId);

        call.enqueue(new RoutesByStopIdCallback(this, activity));
    }
}
