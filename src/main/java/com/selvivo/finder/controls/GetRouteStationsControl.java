/*
 * Starts an asynchronous fetch of the stop list for one trip id, in the current
 * Utilities.language. The result goes to RouteStationsCallback, which shows the stations for the
 * given activity.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.TripStopsService;
import com.selvivo.finder.models.BusRouteStation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetRouteStationsControl {

    static String TAG = "GetRouteStationsControl";
    public void fetchStations(final Activity activity, int id) {
        // A new Retrofit client is created on each call against AppConstants.baseUrl.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory( GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        TripStopsService retrofitService = retrofit.create(TripStopsService.class);
        Call<List<BusRouteStation>> call = retrofitService.getTripStops(id, Utilities.language);

        call.enqueue(new RouteStationsCallback(this, activity));
    }


}
