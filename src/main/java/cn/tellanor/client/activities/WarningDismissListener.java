package cn.tellanor.client.activities;

import android.content.DialogInterface;

/**
 * Goes on with the welcome flow once the device info warning closes, as for a device without an
 * account.
 */
class WarningDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeBaseActivity activity;

    WarningDismissListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, whatever closed the dialog.
        activity.loadPidLogo();
    }
}
