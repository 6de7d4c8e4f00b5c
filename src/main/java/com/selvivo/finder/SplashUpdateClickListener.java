/*
 * Dialog button handler that builds an ACTION_VIEW intent for upgradeUrl, keeps it in the splash's
 * launchIntent and starts it. A URL equal to the text "null" is skipped.
 */
package com.selvivo.finder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SplashUpdateClickListener
        implements DialogInterface.OnClickListener {

    final SplashActivity splash;

    SplashUpdateClickListener(SplashActivity splash) {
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
