/*
 * Click handler that first dismisses its AlertDialog and then calls the static
 * MapFragment.sendRating, so that call happens after the dialog closes.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogClickListener
        implements View.OnClickListener {

    final MapFragment owner;
    final AlertDialog dialog;

    ConfirmDialogClickListener(MapFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        MapFragment.sendRating();
    }
}
