/*
 * Opens the system location settings from the GPS dialog, then dismisses the dialog. The request
 * is started through the dialog with request code 1.
 */
package com.selvivo.finder;

import android.content.Intent;
import android.view.View;

class OpenLocationSettingsListener implements View.OnClickListener {
    final EnableGpsDialog dialog;

    OpenLocationSettingsListener(EnableGpsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent chooseLocation = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 1 identifies this request to whichever handler receives the result.
        dialog.startActivityForResult(chooseLocation, 1);
        dialog.dismiss();
    }

}
