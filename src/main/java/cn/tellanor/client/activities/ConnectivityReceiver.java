package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes on the detail screen whether the network is now mobile data.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final GameDetailActivity activity;

    ConnectivityReceiver(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; every broadcast leads to the same update.
        activity.updateNetworkType();
    }
}
