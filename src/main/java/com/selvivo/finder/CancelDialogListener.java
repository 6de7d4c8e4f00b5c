/*
 * Closes the GPS dialog it was built with whenever its view is clicked, and does nothing else.
 */
package com.selvivo.finder;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final EnableGpsDialog dialog;

    CancelDialogListener(EnableGpsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
