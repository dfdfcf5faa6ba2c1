/*
 * The OK button of the coin confirmation holds the start arguments captured when the dialog was
 * built. It passes them unchanged to launchGame after dismissing the dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Confirms paying with coins and launches the game with the start arguments it carries.
 */
class CoinDialogOkListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final GameDialog dialog;
    /**
     * Mode, room flag, room id, room password and host flag go to GameDetailActivity.launchGame in
     * the order they were captured.
     */
    final int mode;
    final boolean isRoom;
    final String roomId;
    final String roomPass;
    final boolean isHost;

    CoinDialogOkListener(GameDetailActivity gameDetailActivity, GameDialog dialog, int mode, boolean isRoom,
            String roomId, String roomPass, boolean isHost) {
        this.activity = gameDetailActivity;
        this.dialog = dialog;
        this.mode = mode;
        this.isRoom = isRoom;
        this.roomId = roomId;
        this.roomPass = roomPass;
        this.isHost = isHost;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.launchGame(mode, isRoom, roomId, roomPass, isHost);
    }
}
