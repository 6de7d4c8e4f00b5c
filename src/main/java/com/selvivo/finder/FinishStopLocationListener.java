/*
 * Closes the stop-location screen it holds by calling finish on it whenever the attached view is
 * clicked.
 */
package com.selvivo.finder;

import android.view.View;

class FinishStopLocationListener implements View.OnClickListener {

    final AddStopLocationActivity activity;

    FinishStopLocationListener(AddStopLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
