/*
 * Fetches driving directions between two map points and reports the outcome to a
 * DirectionsListener. Each call builds its own OkHttp client, which passes requests through
 * AuthInterceptor first and then through a body-level logger writing via LoggerAdapter. It then
 * builds a Retrofit instance and enqueues the request asynchronously. DirectionsResponseCallback
 * carries the original points back, so the listener gets them together with the parsed response.
 */
package com.selvivo.finder.controls;

import com.google.android.gms.maps.model.LatLng;
import com.selvivo.finder.api.DirectionsService;
import com.selvivo.finder.models.DirectionsResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DirectionsControl {

    /**
     * Callers implement this: onDirections on a 2xx reply, onError on any other outcome.
     */
    public interface DirectionsListener {
        void onDirections(DirectionsResponse response, LatLng origin, LatLng destination);
        void onError();
    }

    DirectionsListener listener;

    public DirectionsControl(DirectionsListener listener) {
        this.listener = listener;
    }

    public void fetchDirections(LatLng start, LatLng end) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LoggerAdapter(this));
        // BODY logs full request and response bodies, not just headers.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger sees the request as AuthInterceptor
        // rebuilt it.
        httpClient.addInterceptor(new AuthInterceptor(this));
        httpClient.addInterceptor(logging);

        // The system property can redirect requests to another host. Retrofit requires the base
        // URL to end in "/".
        String BASE_URL = System.getProperty("finder.directionsUrl", "https://maps.googleapis.com/maps/");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(httpClient.build());
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        DirectionsService directionsService = retrofit.create(DirectionsService.class);

        // Points are sent as "lat,lng". For example, latitude 24.7 and longitude 46.6 become
        // "24.7,46.6".
        String from = start.latitude + "," + start.longitude;
        String to = end.latitude + "," + end.longitude;

        Call<DirectionsResponse> call = directionsService.getDirections(from, to);

        call.enqueue(new DirectionsResponseCallback(this, start, end));
    }
}
