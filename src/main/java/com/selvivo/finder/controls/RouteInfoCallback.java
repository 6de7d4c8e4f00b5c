/*
 * Handles the reply to GetRouteInfoControl's trip request. It logs the request, status code and
 * message, hands the body to a new BusRouteStationsActivity's showRouteInfo, and shows a toast on
 * the calling activity when the request fails.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.BusRouteStationsActivity;
import com.selvivo.finder.R;

import com.selvivo.finder.models.BusRouteInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RouteInfoCallback implements Callback<BusRouteInfo> {
    final GetRouteInfoControl owner;
    final Activity activity;

    RouteInfoCallback(GetRouteInfoControl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BusRouteInfo> call, Response<BusRouteInfo> response) {
        Log.e( GetRouteInfoControl.TAG, "CallRequest: " + call.request().toString());
        Log.e( GetRouteInfoControl.TAG, "ResponseCode: " + response.code());
        Log.e( GetRouteInfoControl.TAG, "ResponseMessage: " + response.message());
        // Only an exact 200 counts as success. Every other code, 2xx ones included, shows the
        // server error toast.
        if (response.code() ==AppConfig.STATUS_OK) {
            BusRouteStationsActivity bs = new BusRouteStationsActivity();
            bs.showRouteInfo(activity, response.body());
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<BusRouteInfo> call, Throwable t) {
        Log.e( GetRouteInfoControl.TAG, "onFailure");
        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
    }
}
