/*
 * Handles the Remove option. It closes the options dialog, takes the driver position from the
 * clicked view's tag, and asks the adapter to send the removal request.
 */
package com.selvivo.finder.adapters;

import android.view.View;

    class RemoveFavouriteClickListener implements View.OnClickListener {
        final FavouritesAdapter adapter;

        RemoveFavouriteClickListener(FavouritesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            adapter.optionsDialog.dismiss();
            int position = (int)(view.getTag());
            adapter.removeFavourite(position);

        }
    }
