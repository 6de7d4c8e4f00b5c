// Stand-in for the Facebook SDK's AccessToken: made by CallbackManager from the Intent returning
// from the login screen, whose extras (see CallbackManager) it keeps as the user's profile for the
// Me GraphRequest.
package com.facebook;

import android.os.Bundle;

import java.util.Date;

public final class AccessToken {
    /**
     * Kept only in memory; the real SDK also persists the token across app restarts.
     */
    private static AccessToken current;

    private final String token, userId;
    private final Date expires;
    final Bundle profile;

    public AccessToken(String token, String userId, Date expires, Bundle profile) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
