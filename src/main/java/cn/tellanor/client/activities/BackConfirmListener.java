package cn.tellanor.client.activities;

import android.view.View;

/**
 * Gives up the registration: closes the back dialog and the register screen.
 */
class BackConfirmListener implements View.OnClickListener {
    final RegisterActivity activity;

    BackConfirmListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before finish() so the dialog does not outlive the closing screen's window.
        activity.backDialog.dismiss();
        activity.finish();
    }
}
