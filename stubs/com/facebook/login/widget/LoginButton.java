// Stand-in for the Facebook SDK's LoginButton: a Button that, when clicked inside an Activity,
// starts the Facebook login screen for a result (action LOGIN_ACTION, request code REQUEST_CODE);
// the Intent it returns is read by the registered CallbackManager (see there for its extras).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            // Clicks in a context that only wraps an Activity do nothing here; the real button
            // unwraps it.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE);
            }
        });
    }

    /** The permissions are not kept; the login Intent decides what the profile holds. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }
}
