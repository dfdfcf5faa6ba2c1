/*
 * Takes the name and password typed into the reselect dialog, starts the game with them, then
 * closes that dialog.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.InputCallback;

class ConfirmInputCallback implements InputCallback {
    final GameDetailActivity activity;
    final boolean isHost;

    ConfirmInputCallback(GameDetailActivity gameDetailActivity, boolean isHost) {
        this.activity = gameDetailActivity;
        this.isHost = isHost;
    }

    @Override
    public void onInput(String name, String pwd) {
        // Guests always pass null for both name and password, and signed-in users pass what they
        // typed; isHost is passed through unchanged.
        this.activity.tryStartGame(false, this.activity.session.isGuest() ? null : name, !this.activity.session.isGuest() ? pwd : null, this.isHost);
        this.activity.reselectDialog.dismiss();
    }
}
