package cn.tellanor.client.activities;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig.LoadImageComplete;

/**
 * Enters the app once the channel logo is shown (after one second, through the handler) or at
 * once when the logo fails to load.
 */
class ChannelLogoCallback implements LoadImageComplete {
    final WelcomeBaseActivity activity;

    ChannelLogoCallback(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Loading() {
    }

    @Override
    public void LoadBitmapFail(String reason) {
        // A logo that fails to load must not hold up the start, so the app is entered at once.
        activity.enterApp();
    }

    @Override
    public void Complete() {
        // Message 0 enters the app after the delay, leaving the logo visible for that second.
        activity.handler.sendEmptyMessageDelayed(0, 1000);
    }
}
