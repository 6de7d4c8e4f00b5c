/*
 * Dialog fragment that asks the user to turn on location. onCreateView removes the title bar and
 * inflates the Arabic or the English layout, chosen by the shared Utilities.language value.
 * onResume finds the settings and cancel buttons in that view and attaches listeners that get this
 * fragment. onActivityResult only logs the outcome.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvivo.finder.controls.Utilities;

/**
 * Gps enable dialog class
 *
 */
public class EnableGpsDialog extends DialogFragment {
    TextView settingsButton, cancelButton;
    private View rootView;

    /**
     * Only request code 1 with RESULT_CANCELED is logged as "GPS Enabled"; any other result is
     * ignored apart from the first log line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Test", "Activity BusRoutesResultModel" );
        // Check which request we're responding to
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.e("Test", "GPS Enabled" );
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The title feature has to be requested before the content view is created, which is why
        // it comes ahead of the inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Utilities.language.equals("ar")) {
            rootView = inflater.inflate(R.layout.dialog_enable_gps_ar, container);
        } else {
            rootView = inflater.inflate(R.layout.dialog_enable_gps_en, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lookup is done here rather than in onCreateView because getView() is set by then. A
        // fresh pair of listeners replaces the old ones on each resume.
        settingsButton = (TextView) getView().findViewById(R.id.btn_enable_settings);
        cancelButton = (TextView) getView().findViewById(R.id.btn_enable_cancel);

        settingsButton.setOnClickListener(new OpenLocationSettingsListener(this));
        cancelButton.setOnClickListener(new CancelDialogListener(this));

    }
}
