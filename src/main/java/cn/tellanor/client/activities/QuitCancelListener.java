/*
 * Click handler for the quit dialog's cancel button on the game detail screen; it only dismisses
 * the dialog and leaves the screen open.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the quit dialog and stays.
 */
class QuitCancelListener implements View.OnClickListener {
    final GameDetailActivity activity;

    QuitCancelListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.quitDialog.dismiss();
    }
}
