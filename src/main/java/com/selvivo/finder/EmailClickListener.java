/*
 * Opens a mail chooser addressed to one entry of emails, picked by the clicked view's tag used as
 * an index; for example, a tag of 1 addresses emails[1].
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final CompanyInfoActivity companyActivity;
    final String[] emails;
    final Activity activity;

    EmailClickListener(CompanyInfoActivity companyActivity, String[] emails, Activity activity) {
        this.companyActivity = companyActivity;
        this.emails = emails;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing tag becomes the string "null" and, like any non-numeric tag, throws
        // NumberFormatException; an index outside the array throws ArrayIndexOutOfBoundsException.
        Integer index = Integer.parseInt(v.getTag() + "");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + Uri.parse(emails[index])));
        activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.send_mail)));
    }

}
