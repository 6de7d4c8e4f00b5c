package com.selvivo.finder;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.SocialLoginTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the Graph profile into register data and starts the social login task.
 */
class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.d("TAG", object.toString());
        // The e-mail is empty when the user did not grant it. getString throws if any of the other
        // fields is absent; then no login task is started and only the stack trace is printed.
        try {
            String name = object.getString("first_name");
            String familyName = object.getString("last_name");
            String email = object.optString("email");
            String fbUserID = object.getString("id");
            String url = "https://graph.facebook.com/" + fbUserID + "/picture?type=normal";

            JSONObject registerData = new JSONObject();

            // The name is sent as first and last name joined by a single space.
            registerData.put("name", name + " " + familyName);
            registerData.put("email", email);
            registerData.put("id", fbUserID);

            new SocialLoginTask(activity, AppConstants.socialLoginUrl, registerData).execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
