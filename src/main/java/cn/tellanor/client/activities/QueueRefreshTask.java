package cn.tellanor.client.activities;

import java.util.TimerTask;

/**
 * Redraws the queue texts on each tick of the queue screen's timer.
 */
class QueueRefreshTask extends TimerTask {
    final LineUpActivity activity;

    QueueRefreshTask(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
    }

    @Override
    public void run() {
        // Called on the timer's thread, not the UI thread.
        activity.refreshQueueTips();
    }
}
