package cn.tellanor.client.activities;

import com.tellanor.clientcore.GsNotify$BroadcastPlayerChanged$PlayerInfo;

/**
 * Records two players swapping seats (or one moving to an empty seat) and shows the player bar.
 */
class PlayerSwitchRunnable implements Runnable {
    final GameActivity activity;
    final GsNotify$BroadcastPlayerChanged$PlayerInfo initiative;
    final GsNotify$BroadcastPlayerChanged$PlayerInfo passive;

    PlayerSwitchRunnable(GameActivity activity, GsNotify$BroadcastPlayerChanged$PlayerInfo initiative,
                         GsNotify$BroadcastPlayerChanged$PlayerInfo passive) {
        this.activity = activity;
        this.initiative = initiative;
        this.passive = passive;
    }

    @Override
    public void run() {
        // Each player takes the other's s_Index, so both indexes must be the seats held before the
        // swap. put adds the initiator even without an earlier entry.
        activity.mPostionMap.put(initiative.s_AccountID, passive.s_Index);
        // Account 0 means the target seat was empty.
        if (passive.s_AccountID != 0) {
            activity.mPostionMap.put(passive.s_AccountID, initiative.s_Index);
        }
        PlayerJoinRunnable.showPlayerBar(activity);
    }
}
