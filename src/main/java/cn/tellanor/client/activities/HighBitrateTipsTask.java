package cn.tellanor.client.activities;

import java.util.TimerTask;

import cn.tellanor.qipo14.R;

/**
 * Tells a user without VIP that the high quality is for VIPs only.
 */
class HighBitrateTipsTask extends TimerTask {
    final GameActivity activity;

    HighBitrateTipsTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleUIRequest(activity.getString(R.string.not_vip_use_hightbitrate_tips), 0);
    }
}
