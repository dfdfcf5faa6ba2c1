/*
 * Moves the player's queue to this game by closing the dialog, stopping the queue tips service and
 * any open queue screen, and leaving the queue on LineUpActivity.serverId before a new game
 * session starts.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.GlsConnectionManager;

/**
 * Leaves the queue of the other game and queues again for this one.
 */
class ChangeGameOkListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final GameDialog dialog;

    ChangeGameOkListener(GameDetailActivity gameDetailActivity, GameDialog dialog) {
        this.activity = gameDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ClientHelper.stopLineUpTipsService(activity);
        // True lets the next queue position reopen the queue screen instead of only broadcasting
        // an update.
        LineUpActivity.backgroundMode = true;
        if (LineUpActivity.instance != null) {
            LineUpActivity.instance.finish();
        }
        GlsConnectionManager.getInstance().leaveQueue(new int[] { LineUpActivity.serverId });
        activity.startGameSession(false, null, null);
    }
}
