package cn.tellanor.client.activities;

import android.view.View;

/**
 * Opens the login screen over the chooser.
 */
class LoginClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    LoginClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLogin(false);
    }
}
