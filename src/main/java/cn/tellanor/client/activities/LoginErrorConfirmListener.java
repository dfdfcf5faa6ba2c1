package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Confirm button of the login error dialog: an unknown account (-106) opens registration with it,
 * an account without a password (-121) opens the verify code page that sets one (type 4), and any
 * other error tries the login again.
 */
class LoginErrorConfirmListener implements View.OnClickListener {
    final LoginActivity activity;
    final GameDialog dialog;
    final int code;
    final String account;

    LoginErrorConfirmListener(LoginActivity activity, GameDialog dialog, int code, String account) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (code == -106 || code == -121) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("paccount", account);
            if (code == -121) {
                intent.putExtra("type", 4);
                intent.putExtra("can_edit_account", false);
            }
            activity.startActivity(intent);
        } else {
            activity.doLogin();
        }
    }
}
