/*
 * Submits user feedback by building a Retrofit client on AppConstants.baseUrl with a Gson
 * converter and enqueueing the FeedbackService call, whose result AddUserFeedBackCallback handles.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.FeedbackService;
import com.selvivo.finder.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddUserFeedBackControl {

    static String TAG = "AddUserFeedBackControl";

    public AddUserFeedBackControl() {

    }

    public void sendFeedback(Activity activity, FeedbackResponse  userFeedback) {

        // A new Retrofit instance is built on every call, so a reassigned baseUrl takes effect on
        // the next submission.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        FeedbackService feedbackService = retrofit.create(FeedbackService.class);

        Call<FeedbackResponse> call = feedbackService.postFeedback(Utilities.language,
                userFeedback.getFeedbackText(),
                userFeedback.getLongitude(),
                userFeedback.getContactInfo(),
                userFeedback.getStationId(),
                userFeedback.getNewStopName(),
                userFeedback.getFeedbackTypeId(),
                userFeedback.getUserId(),
                userFeedback.getLatitude(),
                userFeedback.getTripId());

        // enqueue returns at once. The callback later runs on the Android main thread, which lets
        // it show toasts.
        call.enqueue(new AddUserFeedBackCallback(this,
                activity));
    }

}
