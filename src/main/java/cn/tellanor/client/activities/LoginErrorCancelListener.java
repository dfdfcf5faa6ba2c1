package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the login error dialog and leaves the form as it is.
 */
class LoginErrorCancelListener implements View.OnClickListener {
    final LoginActivity activity;
    final GameDialog dialog;

    LoginErrorCancelListener(LoginActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
