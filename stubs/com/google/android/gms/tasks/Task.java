// Stand-in for Play services' Task, only so the app's com.google.firebase files compile.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
