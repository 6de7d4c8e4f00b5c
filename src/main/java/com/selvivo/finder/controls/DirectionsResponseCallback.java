package com.selvivo.finder.controls;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.selvivo.finder.models.DirectionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards the directions result to the owning control's listener, together with the origin and
 * destination that were requested.
 */
class DirectionsResponseCallback implements Callback<DirectionsResponse> {
    final DirectionsControl owner;
    final LatLng origin;
    final LatLng destination;

    DirectionsResponseCallback(DirectionsControl owner, LatLng origin, LatLng destination) {
        this.owner = owner;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
        // isSuccessful covers codes 200 to 299. Any other code falls through to onError, with no
        // detail passed on.
        if (response.isSuccessful()) {
            owner.listener.onDirections(response.body(), origin, destination);
        } else {
            Log.d("TEST", "response fail");
            owner.listener.onError();
        }
    }

    @Override
    public void onFailure(Call<DirectionsResponse> call, Throwable t) {
        Log.e("TEST", "onFailure");
        owner.listener.onError();
    }
}
