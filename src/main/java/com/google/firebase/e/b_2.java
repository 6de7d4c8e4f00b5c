/*
 * Implements FirebaseApp.c_2 with an a(int) callback whose body is empty, so every state value is
 * ignored.
 */
package com.google.firebase.e;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.FirebaseApp;

@Hide
public final class b_2 implements FirebaseApp.c_2 {


    @Override
    public void a(int state) {

    }
}
