/*
 * Handles the asynchronous result of the feedback submission enqueued by AddUserFeedBackControl.
 * It logs the request and status, then either resets the feedback form or shows a localized error
 * toast on the stored activity.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.AddUserFeedBackActivity;
import com.selvivo.finder.R;
import com.selvivo.finder.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddUserFeedBackCallback implements Callback<FeedbackResponse> {

    final Activity activity;
    private final AddUserFeedBackControl owner;

    AddUserFeedBackCallback(AddUserFeedBackControl addUserFeedBackControl,
                            Activity activity) {
        this.owner = addUserFeedBackControl;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {

        Log.e(AddUserFeedBackControl.TAG, "CallRequest: " + call.request().toString());
        Log.e(AddUserFeedBackControl.TAG, "ResponseCode: " + response.code());
        Log.e(AddUserFeedBackControl.TAG, "ResponseMessage: " + response.message());

        // Only the exact configured created status counts as success. Any other code, including
        // other 2xx codes, shows the server error message.
        if (response.code() == AppConfig.STATUS_CREATED) {
            new AddUserFeedBackActivity().resetForm(activity);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Runs when no HTTP response arrives, such as on a network failure, so it reports a connection
     * problem instead of a server error.
     */
    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        Log.e(AddUserFeedBackControl.TAG, "onFailure");
        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();

    }
}
