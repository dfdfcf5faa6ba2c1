package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the server picker when the lobby has reported a region's queue ("refresh_server_status_action").
 */
class ServerStatusReceiver extends BroadcastReceiver {
    final SelectServerActivity activity;

    ServerStatusReceiver(SelectServerActivity selectServerActivity) {
        this.activity = selectServerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored. The grid is simply redrawn from the adapter's current
        // data.
        activity.adapter.notifyDataSetChanged();
    }
}
