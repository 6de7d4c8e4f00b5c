/*
 * Click handler that only dismisses the AlertDialog it was given when tapped, leaving the
 * MapFragment it holds unchanged.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener
        implements View.OnClickListener {

    final MapFragment owner;
    final AlertDialog dialog;

    CancelDialogClickListener(MapFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
