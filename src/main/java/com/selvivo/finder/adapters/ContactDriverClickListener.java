/*
 * Handles the Contact option in the favourites options dialog. It closes the dialog, reads the
 * driver's position from the clicked view's tag, and opens a chooser for reaching that driver's
 * phone number.
 */
package com.selvivo.finder.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

    class ContactDriverClickListener implements View.OnClickListener {
        final FavouritesAdapter adapter;

        ContactDriverClickListener(FavouritesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            adapter.optionsDialog.dismiss();
            int position = (int)(view.getTag());
            String phoneNo = adapter.drivers.get(position).getPhone();

            // This fresh list lives on the adapter, and both createContactChooser calls below
            // append to it.
            adapter.resolvedApps = new ArrayList<>();

            // Create share intent
            adapter.shareIntent = new Intent(Intent.ACTION_SEND);
            adapter.shareIntent.setType("text/plain");

            // Create contact intent
            adapter.createContactChooser(adapter.shareIntent, phoneNo);
            adapter.shareIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + phoneNo));
            adapter.activity.startActivity(adapter.createContactChooser(adapter.shareIntent, phoneNo));
        }
    }
