/*
 * Retrofit interface that posts user feedback as a URL-encoded form with a language header.
 * Retrofit leaves out any field passed as null, so optional values such as stop, trip or the
 * coordinates can be left null.
 */
package com.selvivo.finder.api;

import com.selvivo.finder.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FeedbackService {
    @FormUrlEncoded
    @POST("api/v2/transit_user_feedback/")
    Call<FeedbackResponse> postFeedback(
            @Header("Accept-Language") String language,
            @Field("user_comment") String comment,
            @Field("lon") Double lon,
            @Field("contact_info") String contact_info,
            @Field("stop") String stop,
            @Field("stop_name") String stopName,
            @Field("feedback_type") String feedback_type,
            @Field("user") Integer user,
            @Field("lat") Double lat,
            @Field("trip") String trip
    );
}
