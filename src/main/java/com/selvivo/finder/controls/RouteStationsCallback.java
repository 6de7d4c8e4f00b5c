/*
 * Handles the stop list reply for GetRouteStationsControl. It logs request details and passes the
 * parsed list to a new BusRouteStationsActivity's showStations together with the calling activity.
 * On failure it shows a short toast.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.BusRouteStationsActivity;
import com.selvivo.finder.R;

import com.selvivo.finder.models.BusRouteStation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class RouteStationsCallback implements Callback<List<BusRouteStation>> {
    final GetRouteStationsControl owner;
    final Activity activity;

    RouteStationsCallback(GetRouteStationsControl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<BusRouteStation>> call, Response<List<BusRouteStation>> response) {
        Log.e( GetRouteStationsControl.TAG, "CallRequest: " + call.request().toString());
        Log.e( GetRouteStationsControl.TAG, "ResponseCode: " + response.code());
        Log.e( GetRouteStationsControl.TAG, "ResponseMessage: " + response.message());
        // Success means exactly 200. A 201 or 204 takes the server error branch.
        if (response.code() ==AppConfig.STATUS_OK) {
            BusRouteStationsActivity bs = new BusRouteStationsActivity();
            // The caller's activity is passed in, so the list is drawn on the screen that started
            // the request.
            bs.showStations(activity, response.body());
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<BusRouteStation>> call, Throwable t) {
        Log.e( GetRouteStationsControl.TAG, "onFailure");
        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
    }
}
