/*
 * Handles the keyboard action on the bus-number field. When the field holds text, it clears the
 * stop and area inputs and shows the loading bar. It then sets the shared searchMode to 1 and
 * loads routes by number for the activity's current pageNumber.
 */
package com.selvivo.finder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class BusNumberSearchListener implements TextView.OnEditorActionListener {
    final BusRoutesSearchActivity activity;

    BusNumberSearchListener(BusRoutesSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!BusRoutesSearchActivity.busNumberInput.getText().toString().isEmpty()) {
            BusRoutesSearchActivity.stopInput.setText("");
            activity.clearSearch(BusRoutesSearchActivity.areaInput);
            BusRoutesSearchActivity.loadingBar.setVisibility(View.VISIBLE);
            BusRoutesSearchActivity.searchMode = 1;
            activity.loadRoutesByNumber(BusRoutesSearchActivity.pageNumber);
        }

        // Returns true even when the field is empty, so the keyboard action counts as handled in
        // both cases.
        return true;
    }
}
