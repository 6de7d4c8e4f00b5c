/*
 * Opens one entry of urls in a viewer, chosen by the clicked view's tag used as an index; for
 * example, a tag of 2 opens urls[2].
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {
    final CompanyInfoActivity companyActivity;
    final Activity activity;
    final String[] urls;

    WebsiteClickListener(CompanyInfoActivity companyActivity, Activity activity, String[] urls) {
        this.companyActivity = companyActivity;
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-numeric tag throws NumberFormatException, and an out-of-range index
        // throws ArrayIndexOutOfBoundsException.
        Integer index = Integer.parseInt(v.getTag() + "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[index]));
        activity.startActivity(intent);
    }
}
