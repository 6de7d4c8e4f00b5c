// Stand-in for a Play-services internal clock, only so the app's com.google.firebase files
// compile.
package com.google.android.gms.common.util;

public final class zzi {
    public static zzi zzanq() {
        return new zzi();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
