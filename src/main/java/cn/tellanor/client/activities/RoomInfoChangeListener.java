package cn.tellanor.client.activities;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.RoomInfoCallback;
import cn.tellanor.qipo14.R;

/**
 * Applies edits from the room settings dialog, sending only fields that differ from the current
 * room data.
 */
class RoomInfoChangeListener implements RoomInfoCallback {
    final RoomSettingsOpener owner;

    RoomInfoChangeListener(RoomSettingsOpener opener) {
        this.owner = opener;
    }

    @Override
    public void onRoomInfo(String str, String str2) {
        // Holds the last server result; a failed password change does not stop the name change
        // from being tried.
        int i = 0;
        DebugLog.log("name==?>" + str + "  " + this.owner.roomData.toString());
        // Password is compared first; an unchanged value makes no server call.
        if (!str2.equals(this.owner.roomData.s_RoomPasswd)) {
            i = GlsConnectionManager.getInstance().changeRoomPasswd(this.owner.activity.mRoomId, str2);
            if (i != 0) {
                // A nonzero code is shown in the toast, formatted into the failure string.
                MessageToast.makeText(this.owner.activity, String.format(this.owner.activity.getString(R.string.change_room_pwd_fail), new Object[]{Integer.valueOf(i)}), 1).show();
            }
        }
        // Runs regardless of the password outcome, so both changes can fail and show two toasts.
        if (!str.equals(this.owner.roomData.s_RoomInfo.s_RoomBaseInfo.s_RoomName)) {
            i = GlsConnectionManager.getInstance().changeRoomName(this.owner.activity.mRoomId, str);
            if (i != 0) {
                MessageToast.makeText(this.owner.activity, String.format(this.owner.activity.getString(R.string.change_room_name_fail), new Object[]{Integer.valueOf(i)}), 1).show();
            }
        }
    }
}
