package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DoneCallback;

/**
 * After the mobile data warning is accepted, shows the join confirmation.
 */
class JoinWarningCallback implements DoneCallback {
    final RoomActivity activity;

    JoinWarningCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onDone() {
        ClientHelper.use3gTipsSuppressed = true;
        activity.passwordDialog.show();
    }
}
