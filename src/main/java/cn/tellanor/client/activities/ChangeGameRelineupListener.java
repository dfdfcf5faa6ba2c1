package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Closes the change-game dialog and stays in the current queue (the button reads "cancel").
 */
class ChangeGameRelineupListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final GameDialog dialog;

    ChangeGameRelineupListener(GameDetailActivity gameDetailActivity, GameDialog dialog) {
        this.activity = gameDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Despite the class name, nothing is queued again; the player stays in the other game's
        // queue.
        dialog.dismiss();
    }
}
