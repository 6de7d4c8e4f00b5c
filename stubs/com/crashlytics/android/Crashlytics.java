// Stand-in for Crashlytics (a crash-reporting service, not served): does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
