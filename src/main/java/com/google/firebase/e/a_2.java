/*
 * Interface with one method that takes a forceRefresh flag and returns a Task of j.
 */
package com.google.firebase.e;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.j;

@KeepForSdk
public interface a_2 {

    Task<j> a(boolean forceRefresh);


}
