package cn.tellanor.client.activities;

import android.view.View;

/**
 * Opens the login screen over the chooser (bind layout).
 */
class BindLoginClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    BindLoginClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The chooser stays open under the login screen.
        activity.openLogin(false);
    }
}
