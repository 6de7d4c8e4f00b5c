// Stand-in for a Play-services internal dynamic-link data holder, only so the app's
// com.google.firebase files compile.
package com.google.android.gms.internal;

import android.os.Bundle;

public class zzepi {
    private long clickTimestamp;

    public long getClickTimestamp() {
        return clickTimestamp;
    }

    public void zzcb(long clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }

    public Bundle zzcdw() {
        return new Bundle();
    }
}
