/*
 * Click listener that closes the AlertDialog passed to its constructor, so any view it is set on
 * dismisses that dialog when clicked.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
