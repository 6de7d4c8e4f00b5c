// Stand-in for Google Play services' GoogleSignInApi (Google sign-in, a sign-in service): the
// sign-in screen is an Intent with action SIGN_IN_ACTION; the returning Intent carries the account
// as the extras GoogleSignInAccount names.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    /** Succeeds when data carries GoogleSignInAccount.EXTRA_ID. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        boolean hasId = data != null && data.getStringExtra(GoogleSignInAccount.EXTRA_ID) != null;
        return new GoogleSignInResult(hasId ? new GoogleSignInAccount(data) : null);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status("SUCCESS"));
    }
}
