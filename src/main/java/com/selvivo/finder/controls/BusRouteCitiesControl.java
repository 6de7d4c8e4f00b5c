/*
 * Requests the city list by building a Retrofit client on AppConstants.baseUrl with Gson
 * conversion and enqueueing CitiesService.getCities. BusRouteCitiesCallback handles the result.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.CitiesService;
import com.selvivo.finder.models.CitiesResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BusRouteCitiesControl {

    static String TAG = "BusRouteCitiesControl";

    public BusRouteCitiesControl() {

    }

    public void fetchCities(Activity activity) {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        CitiesService citiesService = retrofit.create(CitiesService.class);

        // Utilities.language is read at call time, so a language change applies to the next fetch.
        Call<CitiesResponse> call = citiesService.getCities(Utilities.language);

        call.enqueue(new BusRouteCitiesCallback(this,
                activity));
    }

}
