// Stand-in for Fabric (a crash-reporting service, not served): with(...) does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
