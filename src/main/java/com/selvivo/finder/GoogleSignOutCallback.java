/*
 * Completes a Google sign-out for MainActivity. It logs the status message, disconnects the shared
 * API client only if it is still connected, and then clears the session whatever the status was.
 */
package com.selvivo.finder;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class GoogleSignOutCallback implements ResultCallback<Status> {

    final MainActivity activity;

    GoogleSignOutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        Log.e(activity.TAG, "google_sign_out: " + status.getStatusMessage());
        if (activity.googleApiClient.isConnected()) {
            activity.googleApiClient.disconnect();
            Log.i(activity.TAG, "mGoogleApiClient: disconnected");
        }
        activity.clearSession();
    }
}
