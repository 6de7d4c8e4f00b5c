/*
 * Switches the app to Arabic when a dialog option is clicked. It closes the dialog, stores "ar"
 * both in the shared Utilities.language field and in saved settings under AppConfig.LANG_KEY, then
 * starts a fresh MainActivity.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

class ArabicLanguageListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    ArabicLanguageListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // switch to Arabic
        Utilities.language = "ar";
        Utilities.saveString(activity, AppConfig.LANG_KEY, Utilities.language);
        // restart app to change language to Arabic
        Intent refresh = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(refresh);
        // Finishing after the new start leaves only the new MainActivity, which is built with the
        // new language.
        activity.finish();
    }
}
