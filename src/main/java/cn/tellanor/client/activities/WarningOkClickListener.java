/*
 * Both references are set once in the constructor; a click calls dismiss on the dialog and
 * returns, and the welcome activity is left as it is.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the dialog; its dismiss listener decides what follows.
 */
class WarningOkClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;
    final GameDialog dialog;

    WarningOkClickListener(WelcomeBaseActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
