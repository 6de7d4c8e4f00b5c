/*
 * Dialog button handler that ignores which button was pressed and continues the splash flow
 * through SplashActivity.openNextScreen.
 */
package com.selvivo.finder;

import android.content.DialogInterface;

class SplashRemindLaterClickListener implements
        DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashRemindLaterClickListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openNextScreen();
    }
}
