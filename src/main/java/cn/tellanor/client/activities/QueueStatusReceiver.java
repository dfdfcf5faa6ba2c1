package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the queue texts when the lobby reports a new queue state.
 */
class QueueStatusReceiver extends BroadcastReceiver {
    final LineUpActivity activity;

    QueueStatusReceiver(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; every broadcast leads to a full redraw.
        activity.refreshQueueTips();
    }
}
