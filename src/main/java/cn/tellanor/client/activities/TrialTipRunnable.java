/*
 * Holds a tip level and, when run, posts a TrialTimeToastRunnable to the UI thread of the
 * countdown's activity.
 */
package cn.tellanor.client.activities;

class TrialTipRunnable implements Runnable {
    final CountdownRunnable owner;
    final int level;

    TrialTipRunnable(CountdownRunnable owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new TrialTimeToastRunnable(this));
    }

}
