// Stand-in for the Facebook SDK's CallbackManager (Facebook login, a sign-in service). The Intent
// returning from the login screen (see LoginButton) carries as extras: EXTRA_TOKEN "token" and
// EXTRA_USER_ID "user_id" (Strings), EXTRA_EXPIRES "expires" (long, epoch milliseconds; absent:
// 60 days from now), and the user's profile fields as String extras named as the Graph API names
// them ("id" (defaults to user_id), "name", "first_name", "last_name", "email", "gender",
// "birthday", ...). onActivityResult turns it into a LoginResult (and the current AccessToken) for
// the registered callback; a result other than RESULT_OK is onCancel, one without a token onError.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginResult;

import java.util.Date;

public class CallbackManager {
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EXPIRES = "expires";

    private FacebookCallback<LoginResult> callback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Used by LoginButton.registerCallback. */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) return false;
        // requestCode is ignored here, so any activity result counts as a login result; the real
        // SDK handles only its own request codes.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onError(new FacebookException("Login failed: no access token"));
        } else {
            Bundle extras = data.getExtras();
            long expires = extras.getLong(EXTRA_EXPIRES, System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
            AccessToken token = new AccessToken(extras.getString(EXTRA_TOKEN), extras.getString(EXTRA_USER_ID),
                    new Date(expires), extras);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
