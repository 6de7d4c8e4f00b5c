/*
 * Resets the adapter's canShowOptions flag to true whenever the options dialog is dismissed, so
 * the next more-options click opens it again.
 */
package com.selvivo.finder.adapters;

import android.content.DialogInterface;

    class MoreOptionsDismissListener implements DialogInterface.OnDismissListener {
        final FavouritesAdapter adapter;

        MoreOptionsDismissListener(FavouritesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            adapter.canShowOptions = true;
        }
    }
