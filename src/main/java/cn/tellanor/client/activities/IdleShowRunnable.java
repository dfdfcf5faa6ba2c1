/*
 * Runs on the UI thread for IdleCheckTask and shows the long-time dialog only if it exists, is not
 * already showing and the activity is not finishing, so repeated timer ticks do not show it again.
 */
package cn.tellanor.client.activities;

class IdleShowRunnable implements Runnable {
    final IdleCheckTask task;

    IdleShowRunnable(IdleCheckTask idleCheckTask) {
        this.task = idleCheckTask;
    }

    @Override
    public void run() {
        if (this.task.activity.mLongTimeDialog != null && !this.task.activity.mLongTimeDialog.isShowing() && !this.task.activity.isFinishing()) {
            this.task.activity.mLongTimeDialog.show();
        }
    }
}
