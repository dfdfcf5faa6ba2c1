package cn.tellanor.client.activities;

import java.util.TimerTask;

/**
 * Asks the lobby for the room list on each tick of the room screen's timer.
 */
class RoomRefreshTask extends TimerTask {
    final RoomActivity activity;

    RoomRefreshTask(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void run() {
        // refreshRooms may stop the refresh spinner, a view the timer's thread must not touch.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tick posts its own request; a slow UI thread gets them queued, not merged.
                activity.refreshRooms();
            }
        });
    }
}
