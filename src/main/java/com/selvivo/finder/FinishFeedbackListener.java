/*
 * Closes the feedback screen it holds by calling finish on it whenever the attached view is
 * clicked.
 */
package com.selvivo.finder;

import android.view.View;

class FinishFeedbackListener implements View.OnClickListener {

    final AddUserFeedBackActivity activity;

    FinishFeedbackListener(AddUserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
