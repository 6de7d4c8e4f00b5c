/*
 * Handles the Share option. It closes the options dialog and opens a system chooser for a
 * plain-text send intent, with a localized subject and the driver summary from buildShareText as
 * its body.
 */
package com.selvivo.finder.adapters;

import android.content.Intent;
import android.view.View;

import com.selvivo.finder.R;

    class ShareDriverClickListener implements View.OnClickListener {
        final FavouritesAdapter adapter;
        final int position;

        ShareDriverClickListener(FavouritesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.optionsDialog.dismiss();

            // The intent is stored in the adapter's shareIntent field, replacing whatever an
            // earlier share or contact click left there.
            adapter.shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            adapter.shareIntent.setType("text/plain");
            adapter.shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, adapter.activity.getResources().getString(R.string.share_driver_info));
            adapter.shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.buildShareText(position));
            adapter.activity.startActivity(Intent.createChooser(adapter.shareIntent, adapter.activity.getResources().getString(R.string.share_driver_details)));
        }
    }
