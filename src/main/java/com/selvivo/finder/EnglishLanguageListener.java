/*
 * Handles the English choice in a language dialog. It closes the dialog, sets the shared
 * Utilities.language to "en" and saves it under AppConfig.LANG_KEY. It then starts a new
 * MainActivity and finishes the one that owns the dialog.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

class EnglishLanguageListener implements View.OnClickListener {
    final AlertDialog dialog;
    final MainActivity activity;

    EnglishLanguageListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        Utilities.language = "en";

        // The choice is saved before the new MainActivity starts.
        Utilities.saveString(activity, AppConfig.LANG_KEY, Utilities.language);
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);

        activity.startActivity(intent);
        // Finishing the current MainActivity leaves only the newly started one in place.
        activity.finish();
    }
}
