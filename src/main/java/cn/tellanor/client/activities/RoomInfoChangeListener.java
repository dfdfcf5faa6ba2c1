/*
 * Applies edits from the room settings dialog. The password and the name are each compared with
 * the stored room data, and each is sent to GlsConnectionManager only if it differs, password
 * first.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.RoomInfoCallback;
import cn.tellanor.qipo14.R;

class RoomInfoChangeListener implements RoomInfoCallback {
    final RoomSettingsOpener owner;

    RoomInfoChangeListener(RoomSettingsOpener opener) {
        this.owner = opener;
    }

    @Override
    public void onRoomInfo(String name, String pwd) {
        int result = 0;
        DebugLog.log("name==?>" + name + "  " + this.owner.roomData.toString());
        // Each change uses the activity's mRoomId, and a nonzero result is formatted into the
        // failure toast: for example, result 5 gives the change_room_pwd_fail text with 5 filled
        // in.
        if (!pwd.equals(this.owner.roomData.s_RoomPasswd)) {
            result = GlsConnectionManager.getInstance().changeRoomPasswd(this.owner.activity.mRoomId, pwd);
            if (result != 0) {
                MessageToast.makeText(this.owner.activity, String.format(this.owner.activity.getString(R.string.change_room_pwd_fail), result), Toast.LENGTH_LONG).show();
            }
        }
        // The name change runs even if the password change failed, because result is not checked
        // between the two steps.
        if (!name.equals(this.owner.roomData.s_RoomInfo.s_RoomBaseInfo.s_RoomName)) {
            result = GlsConnectionManager.getInstance().changeRoomName(this.owner.activity.mRoomId, name);
            if (result != 0) {
                MessageToast.makeText(this.owner.activity, String.format(this.owner.activity.getString(R.string.change_room_name_fail), result), Toast.LENGTH_LONG).show();
            }
        }
    }
}
