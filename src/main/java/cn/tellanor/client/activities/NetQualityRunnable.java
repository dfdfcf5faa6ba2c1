/*
 * Carries one maximum and one average video delay reading to the game screen and, when run, writes
 * both in milliseconds into its network status text.
 */
package cn.tellanor.client.activities;

/**
 * Shows the video delays in the debug network status view.
 */
class NetQualityRunnable implements Runnable {
    final GameActivity activity;
    final int maxDelay;
    final int avgDelay;

    NetQualityRunnable(GameActivity activity, int maxDelay, int avgDelay) {
        this.activity = activity;
        this.maxDelay = maxDelay;
        this.avgDelay = avgDelay;
    }

    @Override
    public void run() {
        activity.mNetStatusTv.setText("max: " + maxDelay + "ms avg: " + avgDelay + "ms");
    }
}
