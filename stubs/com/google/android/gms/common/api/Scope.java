// Stand-in for Google Play services' Scope: an OAuth scope name, kept and not used.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
