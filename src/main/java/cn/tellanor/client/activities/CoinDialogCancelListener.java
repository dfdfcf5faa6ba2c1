/*
 * The cancel button of the coin confirmation only dismisses the dialog it was built with, so
 * launchGame is never called and the detail screen stays as it was.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the coin confirmation without starting.
 */
class CoinDialogCancelListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final GameDialog dialog;

    CoinDialogCancelListener(GameDetailActivity gameDetailActivity, GameDialog dialog) {
        this.activity = gameDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
