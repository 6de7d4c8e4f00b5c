/*
 * Receives the asynchronous city list requested by BusRouteCitiesControl and logs the request and
 * status. It then passes the parsed body to the bus route search screen, or shows a localized
 * error toast.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.BusRoutesSearchActivity;
import com.selvivo.finder.R;
import com.selvivo.finder.models.CitiesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BusRouteCitiesCallback implements Callback<CitiesResponse> {

    final Activity activity;
    private final BusRouteCitiesControl owner;

    BusRouteCitiesCallback(BusRouteCitiesControl owner,
                           Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {

        Log.e(BusRouteCitiesControl.TAG, "CallRequest: " + call.request().toString());
        Log.e(BusRouteCitiesControl.TAG, "ResponseCode: " + response.code());
        Log.e(BusRouteCitiesControl.TAG, "ResponseMessage: " + response.message());

        // Only the exact configured OK status hands on the Gson-parsed body. Every other code,
        // including other 2xx codes, shows the server error text.
        if (response.code() == AppConfig.STATUS_OK) {
            new BusRoutesSearchActivity().onCitiesLoaded(activity, response.body());
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Called when no HTTP response arrives, for example on a network error, so it shows the
     * connection error text.
     */
    @Override
    public void onFailure(Call<CitiesResponse> call, Throwable t) {
        Log.e(BusRouteCitiesControl.TAG, "onFailure");
        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();

    }
}
