package com.selvivo.finder.adapters;

import android.view.View;

    /**
     * Removes the favourite whose row index is stored in the clicked view's tag.
     */
    class RemoveFavouriteClickListener implements View.OnClickListener {
        final FavouritesAdapter adapter;

        RemoveFavouriteClickListener(FavouritesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View arg0) {
            adapter.optionsDialog.dismiss();
            int id = (int)(arg0.getTag());
            // Sends the removal request; the list itself is not changed here.
            adapter.removeFavourite(id);

        }
    }
