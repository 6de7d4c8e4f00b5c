/*
 * Wraps link data that may be null. When the click timestamp is zero, the constructor passes the
 * current time to zzcb. a() returns the data's bundle from zzcdw, or a new empty Bundle when there
 * is no data.
 */
package com.google.firebase.d;

import android.os.Bundle;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.util.zzi;
import com.google.android.gms.internal.zzepi;

public class c_2 {
    private final zzepi a;

    @Hide
    public c_2(zzepi linkData) {
        if (linkData == null) {
            this.a = null;
            return;
        }
        if (linkData.getClickTimestamp() == 0) {
            linkData.zzcb(zzi.zzanq().currentTimeMillis());
        }
        this.a = linkData;
    }

    @Hide
    public final Bundle a() {
        return this.a == null ? new Bundle() : this.a.zzcdw();
    }

}
