/*
 * Starts an asynchronous fetch of one trip's details by id, in the language in Utilities.language.
 * The result goes to a RouteInfoCallback tied to the calling activity.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.TripService;
import com.selvivo.finder.models.BusRouteInfo;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetRouteInfoControl {

    static String TAG = "GetRouteInfoControl";

    public void fetchRouteInfo(final Activity activity, int id) {
        // A new Retrofit instance is built on every call. Nothing is reused between requests.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory( GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        TripService retrofitService = retrofit.create(TripService.class);
        Call<BusRouteInfo> call = retrofitService.getTrip(id, Utilities.language);

        call.enqueue(new RouteInfoCallback(this, activity));
    }


}
