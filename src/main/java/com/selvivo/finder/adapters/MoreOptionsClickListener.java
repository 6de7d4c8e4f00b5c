/*
 * Toggles the per-driver options dialog from the row's more-options button, hiding the activity's
 * driver details panel before showing the dialog.
 */
package com.selvivo.finder.adapters;

import android.util.Log;
import android.view.View;

import com.selvivo.finder.FavouritesActivity;

    class MoreOptionsClickListener implements View.OnClickListener {
        final FavouritesAdapter adapter;
        final int position;

        MoreOptionsClickListener(FavouritesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Log.e("flag", "flag: " + adapter.canShowOptions);
            if (adapter.canShowOptions) {
                FavouritesActivity.driverDetails.setVisibility(View.GONE);
                adapter.showMoreOptions(view, position);
            } else {
                adapter.optionsDialog.dismiss();
            }
            // The flag flips after either branch. The dismiss listener sets it back to true
            // whenever the dialog closes.
            adapter.canShowOptions = !adapter.canShowOptions;
        }
    }
