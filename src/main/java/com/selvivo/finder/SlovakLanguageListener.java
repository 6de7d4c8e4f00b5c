/*
 * Handles the Slovak choice in a language dialog. It closes the dialog, sets Utilities.language to
 * "sk" and saves it under AppConfig.LANG_KEY, then starts a new MainActivity and finishes the
 * current one.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

class SlovakLanguageListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    SlovakLanguageListener(MainActivity activity,AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
      dialog.dismiss();
      Utilities.language="sk";
      Utilities.saveString(this.activity,AppConfig.LANG_KEY,Utilities.language);
      Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
