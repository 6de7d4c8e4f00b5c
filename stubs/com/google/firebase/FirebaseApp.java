// Stand-in for FirebaseApp, only so the app's com.google.firebase files compile. No
// Firebase app is set up here, so getInstance() is null.
package com.google.firebase;

import android.content.Context;

public abstract class FirebaseApp {

    public interface c_2 {
        void a(int state);
    }

    public abstract static class Options {
        public abstract String a();
    }

    public static FirebaseApp getInstance() {
        // Real FirebaseApp throws when uninitialised.
        return null;
    }

    public abstract Context a();

    public abstract Options c();
}
