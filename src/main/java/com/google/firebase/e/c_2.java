/*
 * Holds at most one instance, in an AtomicReference. a(Context) installs an instance only when
 * none is set yet and returns whichever instance is stored. a() returns null until then.
 * a(FirebaseApp) does nothing, and b() always returns an empty set.
 */
package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {

    private static final AtomicReference<c_2> a = new AtomicReference<c_2>();

    private c_2(Context applicationContext) {
    }


    public static void a(FirebaseApp firebaseApp) {

    }

    public static c_2 a() {
        return a.get();
    }

    public static c_2 a(Context applicationContext) {

        // A new instance is built on every call, but compareAndSet stores it only when the
        // reference is still null; otherwise it is dropped.
        a.compareAndSet(null, new c_2(applicationContext));

        return a.get();
    }


    public static Set<String> b() {
        return Collections.emptySet();
    }
}
