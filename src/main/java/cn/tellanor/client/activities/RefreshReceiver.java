/*
 * Calls the activity's refresh on every broadcast it receives without reading the intent, so which
 * broadcasts trigger it depends only on how it is registered.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    RefreshReceiver(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refresh();
    }
}
