package cn.tellanor.client.activities;

import android.view.View;

import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

/**
 * Confirms joining a room without password: tests the room's region, then joins.
 */
class JoinConfirmListener implements View.OnClickListener {
    final RoomActivity activity;
    final Room room;

    JoinConfirmListener(RoomActivity roomActivity, Room room) {
        this.activity = roomActivity;
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        activity.passwordDialog.dismiss();
        activity.requestSpeedTest(room, "");
    }
}
