/*
 * Click handler for the welcome screen's register button; it only calls openRegister(false) on
 * that screen.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * Opens the register screen over the chooser.
 */
class RegisterClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    RegisterClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRegister(false);
    }
}
