/*
 * Handles the result of a Facebook login for LoginActivity. On success it saves the access token
 * and its expiry in the activity's private preferences, then asks the activity to fetch the
 * profile with the same token. A cancel is ignored, and an error is shown as a toast and logged
 * under the activity's tag.
 */
package com.selvivo.finder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Date;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // store access token and expire date, then request the profile
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("access_token", loginResult.getAccessToken().getToken());
        Date expires_date = loginResult.getAccessToken().getExpires();
        // Expiry is stored as milliseconds since the epoch, as Date.getTime returns.
        editor.putLong("access_expires", expires_date.getTime());
        // commit writes synchronously, so the token is on disk before the profile request starts.
        editor.commit();
        activity.requestFacebookProfile(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(FacebookException exception) {
        Toast.makeText(activity, exception.getMessage(),
                Toast.LENGTH_SHORT).show();
        Log.d(activity.logTag, exception.getMessage());
    }
}
