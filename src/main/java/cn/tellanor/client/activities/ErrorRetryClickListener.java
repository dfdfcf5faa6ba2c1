package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the login failure dialog and tries the device's sign-in again.
 */
class ErrorRetryClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;
    final GameDialog dialog;

    ErrorRetryClickListener(WelcomeBaseActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // goToMain starts the device's sign-in anew, the same step that failed.
        activity.goToMain();
    }
}
