package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.api.FeedbackService;
import com.selvivo.finder.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AddUserFeedBackControl {

    static String TAG = "AddUserFeedBackControl";

    public AddUserFeedBackControl() {

    }

    public void sendFeedback(Activity activity, FeedbackResponse  userFeedback) {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(g.a.a.a_2.a());
        Retrofit m = builder.build();

        FeedbackService driverService = m.create(FeedbackService.class);

        Call<FeedbackResponse> resp = driverService.postFeedback(Utilities.language,
                userFeedback.getUserName(),
                userFeedback.getLatitude(),
                userFeedback.getFeedbackType(),
                userFeedback.getContactInfo(),
                userFeedback.getStopName(),
                userFeedback.getEmail(),
                userFeedback.getTripId(),
                userFeedback.getLongitude(),
                userFeedback.getFeedbackText());

        resp.enqueue(new AddUserFeedBackCallback(this,
                activity));
    }

}
