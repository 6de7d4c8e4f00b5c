/*
 * Searches trips by route number for one city and page, with the number converted through
 * Utilities.toEnglishDigits first. Results go to RoutesByBusNumberCallback, which fills the search
 * screen.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.TripsByRouteService;
import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetRoutesByBusNumberControl {

    static String TAG = "GetRoutesByBusNumberCon";
    
    public void fetchRoutesByNumber(final Activity activity, int page, int city, String busNumber) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory( GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        TripsByRouteService retrofitService = retrofit.create(TripsByRouteService.class);
        Call<RoutesPage> call;

        // The parameter is reassigned, so the converted number is what reaches the service.
        busNumber = Utilities.toEnglishDigits(busNumber);
        call = retrofitService.getTripsByRoute(Utilities.language, page, city, busNumber);


        call.enqueue(new RoutesByBusNumberCallback(this, activity));
    }


}
