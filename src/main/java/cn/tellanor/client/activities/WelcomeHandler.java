package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Enters the app on any message; ChannelLogoCallback sends one delayed so the channel logo stays
 * on screen for a moment.
 */
class WelcomeHandler extends Handler {
    final WelcomeBaseActivity activity;

    WelcomeHandler(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The message itself is ignored, so any message, including a repeated one, calls enterApp
        // again.
        activity.enterApp();
    }
}
