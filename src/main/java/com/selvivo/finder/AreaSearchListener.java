package com.selvivo.finder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Keyboard action on the area field; it searches routes by area only when the field holds text.
 */
class AreaSearchListener implements TextView.OnEditorActionListener {
    final BusRoutesSearchActivity activity;

    AreaSearchListener(BusRoutesSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for any action id and key event, not only the search action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other inputs are cleared first; searchMode 2 marks a search by area.
        if (!BusRoutesSearchActivity.areaInput.getText().toString().isEmpty()) {
            BusRoutesSearchActivity.stopInput.setText("");
            activity.clearSearch(BusRoutesSearchActivity.busNumberInput);
            // The bar is shown before the request starts.
            BusRoutesSearchActivity.loadingBar.setVisibility(View.VISIBLE);
            BusRoutesSearchActivity.searchMode = 2;
            // The search starts at the current pageNumber, which this listener leaves unchanged.
            activity.loadRoutesByArea(BusRoutesSearchActivity.pageNumber);
        }

        // Always true, so the action is consumed even when nothing was searched.
        return true;
    }
}
