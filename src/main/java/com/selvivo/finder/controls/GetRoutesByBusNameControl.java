/*
 * Searches trips by name for one city and page, and picks the server sort field from the query's
 * shape. Results go to RoutesByBusNameCallback.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.TripsService;
import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetRoutesByBusNameControl {

    static String TAG = "GetRoutesByBusNameContr";
    
    public void fetchRoutesByName(final Activity activity, int page, int city, String name) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory( GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        TripsService retrofitService = retrofit.create(TripsService.class);
        Call<RoutesPage> call;
        // The default sort is by trip short name.
        String sortBy = "trip_short_name";
        // An all-digit query is sorted by route short name instead. For example, "12" sorts by
        // route__route_short_name, while "Main" keeps trip_short_name. A query that is empty after
        // conversion never matches, because + needs at least one digit.
        if (Utilities.toEnglishDigits(name).matches("[0-9]+")) { //Latin Digits, native ones converted.
            sortBy = "route__route_short_name";
        }
        // The converted text is what gets sent, not the raw input.
        call = retrofitService.getTrips(Utilities.language, page, city, Utilities.toEnglishDigits(name), sortBy);

        call.enqueue(new RoutesByBusNameCallback(this, activity));
    }


}
