/*
 * Dialog button handler that stores an ACTION_VIEW intent for the splash screen's upgradeUrl in
 * launchIntent and then starts it. Nothing happens when the URL is the literal text "null".
 */
package com.selvivo.finder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SplashAdvisedUpdateClickListener
        implements DialogInterface.OnClickListener {

    final SplashActivity splash;

    SplashAdvisedUpdateClickListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.splash.upgradeUrl.equals("null")) {
            this.splash.launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.splash.upgradeUrl));
            this.splash.startActivity(this.splash.launchIntent);
        }
    }
}
