package cn.tellanor.client.activities;

import cn.tellanor.client.utils.InputCallback;

/**
 * Takes two inputs from the reselect dialog and starts the game with them.
 */
class ConfirmInputCallback implements InputCallback {
    final GameDetailActivity activity;
    final boolean keepOpen;

    ConfirmInputCallback(GameDetailActivity gameDetailActivity, boolean z) {
        this.activity = gameDetailActivity;
        this.keepOpen = z;
    }

    @Override
    public void onInput(String str, String str2) {
        // Guests send both values as null; signed-in users send both as entered.
        this.activity.tryStartGame(false, this.activity.session.isGuest() ? null : str, !this.activity.session.isGuest() ? str2 : null, this.keepOpen);
        this.activity.reselectDialog.dismiss();
    }
}
