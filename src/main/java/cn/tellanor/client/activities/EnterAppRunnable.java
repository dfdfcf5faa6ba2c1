package cn.tellanor.client.activities;

/**
 * Shows the login chooser on a first run or for a device without an account (-106); otherwise
 * signs the device's account in.
 */
class EnterAppRunnable implements Runnable {
    final WelcomeBaseActivity activity;

    EnterAppRunnable(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.firstUserFlag.exists() || activity.errorCode == -106) {
            activity.showLoginChooser();
        } else {
            activity.goToMain();
        }
    }
}
