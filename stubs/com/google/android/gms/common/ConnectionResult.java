// Stand-in for Google Play services' ConnectionResult: only named as a parameter type; no failure is ever reported.
package com.google.android.gms.common;

public class ConnectionResult {
}
