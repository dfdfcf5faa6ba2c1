package cn.tellanor.client.activities;

import android.content.DialogInterface;

/**
 * Leaves the app once the error dialog closes: the start-up cannot go on after the server's error.
 */
class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeBaseActivity activity;

    ErrorDialogDismissListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, by button, back key or otherwise, so each way out leaves the
        // app.
        activity.finish();
    }
}
