/*
 * A click dismisses the dialog it was built with and then finishes the welcome activity, so the
 * dialog's window closes before the activity goes.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the device info failure dialog and leaves the app.
 */
class WarningCancelClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;
    final GameDialog dialog;

    WarningCancelClickListener(WelcomeBaseActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
