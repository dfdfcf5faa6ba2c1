/*
 * Timer job that, once mActivityTime is older than the limit, hands the showing of the idle dialog
 * to the UI thread.
 */
package cn.tellanor.client.activities;

import java.util.TimerTask;

class IdleCheckTask extends TimerTask {
    final GameActivity activity;

    IdleCheckTask(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void run() {
        // five minutes without activity
        if (System.currentTimeMillis() - this.activity.mActivityTime > 300000L) {
            // run executes on the Timer's own thread, so the dialog work is posted to the UI
            // thread.
            this.activity.runOnUiThread(new IdleShowRunnable(this));
        }
    }
}
