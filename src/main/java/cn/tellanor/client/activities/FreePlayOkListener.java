package cn.tellanor.client.activities;

import android.view.View;

/**
 * Starts the free trial: games with saves first fetch the last save, others start without one.
 */
class FreePlayOkListener implements View.OnClickListener {
    final GameDetailActivity activity;

    FreePlayOkListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.freeDialog.dismiss();
        // Only a value of 1 fetches the last save first; any other value starts at once without a
        // save.
        if (GameDetailActivity.game.getSave_enabled() == 1) {
            activity.requestLastSave(true, false, null, null, activity.isHost);
        } else {
            activity.startGame(2, true, false, null, null, activity.isHost);
        }
    }
}
