/*
 * Carries one piece of rider feedback, and the annotations map each field onto the backend's key,
 * for example feedbackText to user_comment and stationId to stop. The numbers use boxed Double and
 * Integer, so a field never set stays null, and Gson by default leaves null fields out of the JSON
 * it writes. That is why a form that gives no position sends no lat or lon key at all.
 */
package com.selvivo.finder.models;

import com.google.gson.annotations.SerializedName;

/**
 * A transit_user_feedback entry: what the two forms send and what the backend stores.
 */
public class FeedbackResponse {
    @SerializedName("user_comment")
    private String feedbackText;
    @SerializedName("lon")
    private Double longitude;
    @SerializedName("contact_info")
    private String contactInfo;
    @SerializedName("stop")
    private String stationId;
    @SerializedName("stop_name")
    private String newStopName;
    @SerializedName("feedback_type")
    private String feedbackTypeId;
    @SerializedName("user")
    private Integer userId;
    @SerializedName("lat")
    private Double latitude;
    @SerializedName("trip")
    private String tripId;

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * The stop id is set as an int but stored as text, so setStationId(2) keeps "2" and the
     * backend's stop field receives a string.
     */
    public void setStationId(int stationId) {
        this.stationId = String.valueOf(stationId);
    }

    public String getNewStopName() {
        return newStopName;
    }

    public void setNewStopName(String newStopName) {
        this.newStopName = newStopName;
    }

    public String getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public void setFeedbackTypeId(String feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
