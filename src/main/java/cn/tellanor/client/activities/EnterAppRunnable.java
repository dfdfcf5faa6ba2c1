package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.DbHelper;

/**
 * Shows the login chooser on a first run or for a device without an account (-106); otherwise
 * signs the device's account in, first timing the chosen server once (the check enters the app again).
 */
class EnterAppRunnable implements Runnable {
    final WelcomeBaseActivity activity;

    EnterAppRunnable(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A device without an account (-106) gets the chooser as on a first run.
        if (!activity.firstUserFlag.exists() || activity.errorCode == -106) {
            activity.showLoginChooser();
        } else if (activity.autoEnter) {
            // Cleared before timing, so when the check enters the app again it goes straight to
            // goToMain.
            activity.autoEnter = false;
            for (ServerEntity server : DbHelper.getDb(activity).findAll(ServerEntity.class)) {
                if (server.getId() == activity.userSettings.getSelectServer()) {
                    new LatencyCheckThread(activity, server).start();
                    return;
                }
            }
            // No stored server matches the selected one, so the sign-in goes on without timing.
            activity.goToMain();
        } else {
            activity.goToMain();
        }
    }
}
