package com.selvivo.finder;

import android.content.DialogInterface;

/**
 * Close button of the forced-upgrade dialog: it ends the splash screen.
 */
class SplashCloseClickListener implements
        DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashCloseClickListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the splash screen ends. Unlike the remind-later button, no next screen is opened.
        activity.finish();
    }
}
