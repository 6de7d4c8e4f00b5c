/*
 * Keeps a single process-wide instance behind a weak reference. getInstance returns the cached
 * instance while it is still reachable; otherwise it builds a zzepn from the default app's a()
 * value and caches that weakly. Subclasses turn an Intent or a Uri into a Task of c_2, and
 * createDynamicLink returns an a_2.
 */
package com.google.firebase.d;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.zzepn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;

public abstract class b_2 {
    private static WeakReference<b_2> zznrz;

    public static synchronized b_2 getInstance() {
        // With no earlier call, or once the weak reference is cleared, this gives null and a new
        // instance is created.
        b_2 instance = zznrz == null ? null : zznrz.get();
        if (instance == null) {
            instance = new zzepn(FirebaseApp.getInstance().a());
            zznrz = new WeakReference<>(instance);
        }
        return instance;
    }

    public abstract Task<c_2> getDynamicLink(Intent intent);

    public abstract Task<c_2> getDynamicLink(Uri dynamicLinkUri);

    public abstract a_2 createDynamicLink();
}
