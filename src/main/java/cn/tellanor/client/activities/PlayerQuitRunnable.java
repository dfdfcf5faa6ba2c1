package cn.tellanor.client.activities;

import android.view.View;

import com.tellanor.clientcore.GsNotify$BroadcastPlayerChanged$PlayerInfo;

/**
 * Forgets a player who left (or was kicked) and shows them leaving the player bar.
 */
class PlayerQuitRunnable implements Runnable {
    final GameActivity activity;
    final GsNotify$BroadcastPlayerChanged$PlayerInfo player;

    PlayerQuitRunnable(GameActivity activity, GsNotify$BroadcastPlayerChanged$PlayerInfo player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        // Removing an absent account changes nothing, so a repeated quit only shows the bar again.
        activity.mPlayMap.remove(player.s_AccountID);
        activity.mPostionMap.remove(player.s_AccountID);
        View icon = activity.mPlayerLayout.findViewWithTag(player.s_AccountID);
        if (icon != null) {
            // A view removed while animating is drawn until its animation ends.
            icon.startAnimation(activity.mPlayerOutAnim);
            activity.mPlayerLayout.removeView(icon);
        }
        // Shown even when no icon was found, so the bar still appears for a quit.
        PlayerJoinRunnable.showPlayerBar(activity);
    }
}
