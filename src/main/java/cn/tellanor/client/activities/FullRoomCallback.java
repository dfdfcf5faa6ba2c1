/*
 * Its only action dismisses RoomActivity.maxUsersDialog and leaves the room list as it was.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the "refreshing too often" message.
 */
class FullRoomCallback implements View.OnClickListener {
    final RoomActivity activity;

    FullRoomCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onClick(View view) {
        activity.maxUsersDialog.dismiss();
    }
}
