package cn.tellanor.client.activities;

import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.RoomPwdCallback;

import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

/**
 * Closes the password dialog and tests the room's region, then joins with the password.
 */
class RoomPasswordCallback implements RoomPwdCallback {
    final RoomActivity activity;
    final GameDialog dialog;
    final Room room;

    RoomPasswordCallback(RoomActivity roomActivity, GameDialog dialog, Room room) {
        this.activity = roomActivity;
        this.dialog = dialog;
        this.room = room;
    }

    @Override
    public void onPassword(String pwd) {
        // Dismissed before the test starts, so the dialog is gone whatever requestSpeedTest does
        // next. pwd is passed as entered.
        dialog.dismiss();
        activity.requestSpeedTest(room, pwd);
    }
}
