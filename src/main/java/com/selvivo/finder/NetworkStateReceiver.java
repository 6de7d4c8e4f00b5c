/*
 * Broadcast receiver that updates a static connected flag from Utilities.isNetworkAvailable on
 * each connectivity-change broadcast. Other actions are ignored, and the flag reads true until the
 * first such broadcast arrives.
 */
package com.selvivo.finder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selvivo.finder.controls.Utilities;

public class NetworkStateReceiver extends BroadcastReceiver {
    public static boolean connected = true;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            this.connected = Utilities.isNetworkAvailable(context);
        }
    }
}
