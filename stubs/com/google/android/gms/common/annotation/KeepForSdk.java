// Stand-in for a Play-services marker annotation, only so the app's com.google.firebase
// files compile.
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
