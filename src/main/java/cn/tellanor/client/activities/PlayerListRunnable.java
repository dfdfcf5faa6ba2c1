package cn.tellanor.client.activities;

import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$PlayerStatus;

/**
 * Rebuilds the players' names, seats and the player bar from the new player list, and the
 * player menu when it is open.
 */
class PlayerListRunnable implements Runnable {
    final GameActivity activity;

    PlayerListRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rebuilt from scratch: the maps and the bar end up holding only the online players of
        // mPlayerArray.
        activity.mPlayMap.clear();
        activity.mPostionMap.clear();
        activity.mPlayerLayout.removeAllViews();
        for (GsNotify$PlayerInfo$OnePlayerInfo player : activity.mPlayerArray) {
            // Players with any other status are left out of the maps and get no icon.
            if (player.s_PlayerStatus == GsNotify$PlayerInfo$PlayerStatus.ONLINE) {
                activity.mPlayMap.put(player.s_AccountID, player.s_NickName);
                activity.mPostionMap.put(player.s_AccountID, player.s_PlayerIndex);
                PlayerJoinRunnable.addIcon(activity, player.s_AccountID, player.s_NickName);
            }
        }
        if (activity.mSelectPlayerList) {
            // The menu gets the full array, offline players included.
            activity.mSecondDialogAdapter.setmPlayerArray(activity.mPlayerArray);
        }
    }
}
