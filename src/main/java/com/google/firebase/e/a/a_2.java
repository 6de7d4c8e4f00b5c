/*
 * Subclass of b_2 whose constructor only passes its token string to the superclass; it adds
 * nothing else.
 */
package com.google.firebase.e.a;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Hide;
import com.google.firebase.b_2;

@KeepForSdk
@Hide
public class a_2 extends b_2 {
    public a_2(String token) {
        super(token);
    }
}
