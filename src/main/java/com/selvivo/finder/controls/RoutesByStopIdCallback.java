/*
 * Delivers the page of trips that serve a given stop to a new BusRoutesSearchActivity's
 * onRoutesLoaded. It logs the request and status, and shows a toast on the calling activity when
 * the request fails.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.BusRoutesSearchActivity;
import com.selvivo.finder.R;

import com.selvivo.finder.models.RoutesPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RoutesByStopIdCallback implements Callback<RoutesPage> {
    final RoutesByStopIdControl owner;
    final Activity activity;

    RoutesByStopIdCallback(RoutesByStopIdControl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RoutesPage> call, Response<RoutesPage> response) {
        Log.e( RoutesByStopIdControl.TAG, "CallRequest: " + call.request().toString());
        Log.e( RoutesByStopIdControl.TAG, "ResponseCode: " + response.code());
        Log.e( RoutesByStopIdControl.TAG, "ResponseMessage: " + response.message());
        // Any code other than exactly 200 shows the server error toast instead of loading routes.
        if (response.code() ==AppConfig.STATUS_OK) {
            BusRoutesSearchActivity bs = new BusRoutesSearchActivity();
            // The results and the next page value both come from the body and go to the same
            // screen callback used by the name and number searches.
            bs.onRoutesLoaded(activity, response.body().getResults(), response.body().getNext());
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<RoutesPage> call, Throwable t) {
        Log.e( RoutesByStopIdControl.TAG, "onFailure");
        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
    }
}
