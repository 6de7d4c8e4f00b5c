/*
 * Builds the request bundles for a link: the constructor stores the given zzepn, creates an outer
 * bundle, adds the default app's API key to it when such an app exists, and nests an empty
 * "parameters" bundle under it.
 */
package com.google.firebase.d;

import android.os.Bundle;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzepn;
import com.google.firebase.FirebaseApp;

public final class a_2 {
    private final zzepn a;
    private final Bundle c;
    private final Bundle b;

    @Hide
    public a_2(zzepn links) {
        this.a = links;
        this.b = new Bundle();
        // Without a default app, the outer bundle gets no "apiKey" entry.
        if (FirebaseApp.getInstance() != null) {
            this.b.putString("apiKey", FirebaseApp.getInstance().c().a());
        }
        this.c = new Bundle();
        this.b.putBundle("parameters", this.c);
    }
}
