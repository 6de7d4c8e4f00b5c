/*
 * Places a call to one entry of phones, chosen by the clicked view's tag used as an index; for
 * example, a tag of "0" dials phones[0].
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final CompanyInfoActivity companyActivity;
    final Activity activity;
    final String[] phones;

    PhoneClickListener(CompanyInfoActivity companyActivity, Activity activity, String[] phones){
        this.companyActivity = companyActivity;
        this.activity = activity;
        this.phones = phones;
    }

    @Override
    public void onClick(View v) {
        Integer index = Integer.parseInt(v.getTag() + "");
        // ACTION_CALL dials directly rather than opening the dialer, so the app needs the call
        // permission or startActivity throws a SecurityException.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + phones[index]));
        activity.startActivity(callIntent);
    }

}
