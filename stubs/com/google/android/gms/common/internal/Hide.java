// Stand-in for a Play-services internal marker annotation, only so the app's
// com.google.firebase files compile.
package com.google.android.gms.common.internal;

public @interface Hide {
}
