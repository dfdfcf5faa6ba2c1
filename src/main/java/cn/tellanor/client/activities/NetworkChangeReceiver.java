package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes on the room screen whether the network is now mobile data.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final RoomActivity activity;

    NetworkChangeReceiver(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read. Every broadcast this receiver gets leads to one
        // updateNetworkType call.
        activity.updateNetworkType();
    }
}
