/*
 * Rewrites the queue screen's two texts from LineUpActivity's static queue fields: the region line
 * gets the server name plus the queue total, and the status line's wording depends on whether the
 * user has a VIP level that has not expired.
 */
package cn.tellanor.client.activities;

import android.text.Html;

import cn.tellanor.qipo14.R;

/**
 * Shows the queue size and the user's place from the static queue fields.
 */
class QueueTipsRefresher implements Runnable {
    final LineUpActivity activity;

    QueueTipsRefresher(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
    }

    @Override
    public void run() {
        activity.regionNameTv.setText(LineUpActivity.serverName
                + String.format(activity.getString(R.string.lineup_count_tips), LineUpActivity.queueTotal));
        // Same texts as LineUpActivity.onResume: VIPs see how many they skipped.
        if (activity.userInfo.getVipLevel() > 0 && !activity.userInfo.isVipExpire()) {
            // VIPs are shown how many users they passed, which is the total minus the VIP queue
            // count and never below 1; for example, a total of 10 and a VIP count of 12 gives -2,
            // which is shown as 1.
            int vipCount = LineUpActivity.queueTotal - LineUpActivity.vipQueueCount;
            vipCount = vipCount < 1 ? 1 : vipCount;
            activity.lineupStatusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.lineup_vip_user_tips),
                    vipCount, LineUpActivity.queueRank + 1)));
        } else {
            activity.lineupStatusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.lineup_normal_user_tips),
                    LineUpActivity.queueRank + 1, LineUpActivity.vipQueueCount)));
        }
    }
}
