package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the on-screen gamepad dialog and keeps the gamepad.
 */
class GamePadDialogCancelListener implements View.OnClickListener {
    final GameActivity activity;

    GamePadDialogCancelListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mShowGamdPadDialog.dismiss();
    }
}
