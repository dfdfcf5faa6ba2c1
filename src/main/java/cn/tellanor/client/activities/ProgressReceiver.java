package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Advances the second progress bar by the "progress" step of each latency probe broadcast.
 */
class ProgressReceiver extends BroadcastReceiver {
    final WelcomeBaseActivity activity;

    ProgressReceiver(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "progress" extra adds 0. The bar clamps the total at its maximum.
        activity.progressBar2.incrementProgressBy(intent.getIntExtra("progress", 0));
    }
}
