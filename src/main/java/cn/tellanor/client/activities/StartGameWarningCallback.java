/*
 * When the preceding step reports done, sets the process-wide static use3gTipsSuppressed flag
 * before calling showOrStartGame, so that call and any later one already see it set. showDialog is
 * passed through as given at construction.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DoneCallback;

class StartGameWarningCallback implements DoneCallback {
    final GameDetailActivity activity;
    final boolean showDialog;

    StartGameWarningCallback(GameDetailActivity gameDetailActivity, boolean showDialog) {
        this.activity = gameDetailActivity;
        this.showDialog = showDialog;
    }

    @Override
    public void onDone() {
        ClientHelper.use3gTipsSuppressed = true;
        this.activity.showOrStartGame(this.showDialog);
    }
}
