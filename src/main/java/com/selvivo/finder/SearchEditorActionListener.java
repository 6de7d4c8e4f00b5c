/*
 * Runs a driver search when the search bar's editor action fires, working through MapFragment's
 * static views and its static searchDrivers method.
 */
package com.selvivo.finder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvivo.finder.controls.Utilities;

import java.util.List;

/**
 * Search bar editor action listener
 */
class SearchEditorActionListener
        implements TextView.OnEditorActionListener {

    final MapFragment owner;

    SearchEditorActionListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text leaves the map untouched, but true is still returned, so the action is
        // consumed either way.
        if (!MapFragment.searchField.getText().toString().equals("")) {
            Utilities.hideKeyboard(MapFragment.activity, MapFragment.searchField);
            MapFragment.warningLayout.setVisibility(View.GONE);
            MapFragment.warningText.setVisibility(View.GONE);
            MapFragment.driverDetailsOpen = false;
            MapFragment.driverDetailsLayout.setVisibility(View.GONE);
            MapFragment.servicesLayout.setVisibility(View.VISIBLE);
            // The warning and the details panel are cleared first, so the no-match message set
            // after the markers are drawn is the only warning left showing.
            List foundDrivers = MapFragment.searchDrivers(MapFragment.searchField.getText().toString());
            owner.showDriverMarkers(foundDrivers);
            if (foundDrivers.size() == 0) {
                MapFragment.warningText.setVisibility(View.VISIBLE);
                MapFragment.warningText.setText(owner.getResources().getString(R.string.no_data_found_match_your_search));
            }
        }
        return true;
    }
}
