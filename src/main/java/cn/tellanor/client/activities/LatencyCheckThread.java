package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;

/**
 * Times TCP connects to the chosen server off the UI thread; the check then enters the app.
 */
class LatencyCheckThread extends Thread {
    final WelcomeBaseActivity activity;
    final ServerEntity server;

    LatencyCheckThread(WelcomeBaseActivity activity, ServerEntity server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public void run() {
        activity.checkServerLatency(server.getConnectHoast(), server.getSpeed_test_port(), 3, 2000);
    }
}
