package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;

/**
 * Hands a finished speed test to the server picker on the UI thread.
 */
class ServerTestedRunnable implements Runnable {
    final SelectServerActivity activity;
    final ServerEntity server;

    ServerTestedRunnable(SelectServerActivity selectServerActivity, ServerEntity server) {
        this.activity = selectServerActivity;
        this.server = server;
    }

    @Override
    public void run() {
        // This is posted through runOnUiThread from onProgress, because onServerTested dismisses a
        // dialog and redraws the grid.
        activity.onServerTested(server);
    }
}
