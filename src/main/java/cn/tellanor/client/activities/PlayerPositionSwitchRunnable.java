package cn.tellanor.client.activities;

import java.util.Map;

/**
 * Records this player's move from one seat to another after the game server agreed to it.
 */
class PlayerPositionSwitchRunnable implements Runnable {
    final GameActivity activity;
    final int oldPos;
    final int newPos;

    PlayerPositionSwitchRunnable(GameActivity activity, int oldPos, int newPos) {
        this.activity = activity;
        this.oldPos = oldPos;
        this.newPos = newPos;
    }

    @Override
    public void run() {
        for (Map.Entry<Integer, Integer> seat : activity.mPostionMap.entrySet()) {
            // The Integer unboxes for the comparison. Only the first holder of oldPos moves; if no
            // one holds it, nothing changes.
            if (seat.getValue() == oldPos) {
                // setValue writes through to the map, which is allowed while iterating.
                seat.setValue(newPos);
                break;
            }
        }
    }
}
