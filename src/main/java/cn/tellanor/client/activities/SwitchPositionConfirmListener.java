/*
 * Bound to one dialog and one seat at construction. A click closes that dialog first and then
 * passes the seat to the activity's mStartGameUtils1.changePos.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Asks the game server to move this player to the chosen seat.
 */
class SwitchPositionConfirmListener implements View.OnClickListener {
    final GameActivity activity;
    final GameDialog dialog;
    /**
     * The seat index as the caller chose it, passed on unchanged.
     */
    final int position;

    SwitchPositionConfirmListener(GameActivity activity, GameDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.mStartGameUtils1.changePos(position);
    }
}
