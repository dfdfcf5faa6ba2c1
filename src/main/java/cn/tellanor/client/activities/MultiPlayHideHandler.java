/*
 * Hides the multiplayer layout whenever any message arrives, ignoring its what and obj; the
 * no-argument Handler binds to the creating thread's Looper, so the hide runs on that thread.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MultiPlayHideHandler extends Handler {
    final GameActivity activity;

    MultiPlayHideHandler(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.mMultiPlayLayout.setVisibility(View.GONE);
    }
}
