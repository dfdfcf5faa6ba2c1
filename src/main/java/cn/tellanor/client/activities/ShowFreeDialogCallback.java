/*
 * When the preceding step reports done, sets the static use3gTipsSuppressed flag and then opens
 * freeDialog. The flag is process-wide, so it stays set for later checks.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DoneCallback;

class ShowFreeDialogCallback implements DoneCallback {
    final GameDetailActivity activity;

    ShowFreeDialogCallback(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onDone() {
        ClientHelper.use3gTipsSuppressed = true;
        this.activity.freeDialog.show();
    }
}
