// Stand-in for a Play-services internal dynamic-links implementation, only so the app's
// com.google.firebase files compile; it serves no links.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.d.a_2;
import com.google.firebase.d.b_2;
import com.google.firebase.d.c_2;

public class zzepn extends b_2 {
    public zzepn(Context context) {
    }

    @Override
    public Task<c_2> getDynamicLink(Intent intent) {
        return null;
    }

    @Override
    public Task<c_2> getDynamicLink(Uri dynamicLinkUri) {
        return null;
    }

    @Override
    public a_2 createDynamicLink() {
        return null;
    }
}
