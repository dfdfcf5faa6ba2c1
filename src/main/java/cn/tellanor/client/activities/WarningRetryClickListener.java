package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the device info failure dialog and asks for the device info again.
 */
class WarningRetryClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;
    final GameDialog dialog;

    WarningRetryClickListener(WelcomeBaseActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before asking again, so a new failure can show a fresh dialog.
        dialog.dismiss();
        // The same activity is passed as both arguments.
        ClientHelper.reportDeviceInfo(activity, activity);
    }
}
