/*
 * Keeps the slider's page indicators in step with the selected page. Each selection resets every
 * indicator to inactive, then marks the one at the selected position as active. indicators needs
 * at least imageCount entries, and position must be a valid index into it.
 */
package com.selvivo.finder;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SliderPageListener implements AdapterView.OnItemSelectedListener {

    final LoginActivity activity;

    SliderPageListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View view, int position, long id) {

        Log.e("onItemSelected", "onItemSelected: " + position);

        for (int i = 0; i < activity.imageCount; i++) {
            activity.indicators[i].setBackgroundResource(
                    R.drawable.ic_slider_inactive);
        }

        // Mark the indicator of the current position as active
        activity.indicators[position].setBackgroundResource(
                R.drawable.ic_slider_active);
    }

    /**
     * Nothing is changed when the selection is cleared, so the last active indicator stays marked.
     */
    @Override
    public void onNothingSelected(AdapterView<?> av) {

    }
}
