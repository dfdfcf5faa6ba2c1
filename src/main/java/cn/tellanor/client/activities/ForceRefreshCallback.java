package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DoneCallback;

/**
 * After the mobile data warning is accepted, proceeds to show or start the game.
 */
class ForceRefreshCallback implements DoneCallback {
    final GameDetailActivity activity;
    final boolean forceRefresh;

    ForceRefreshCallback(GameDetailActivity gameDetailActivity, boolean z) {
        this.activity = gameDetailActivity;
        this.forceRefresh = z;
    }

    @Override
    public void onDone() {
        // Suppressing the warning first stops it reappearing when starting calls back into the
        // check.
        ClientHelper.use3gTipsSuppressed = true;
        this.activity.showOrStartGame(this.forceRefresh);
    }
}
