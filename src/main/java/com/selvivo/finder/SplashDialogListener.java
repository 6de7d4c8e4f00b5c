package com.selvivo.finder;

import android.content.DialogInterface;

class SplashDialogListener implements
        DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashDialogListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openNextScreen();
    }
}
