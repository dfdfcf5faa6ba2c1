package cn.tellanor.client.activities;

import cn.tellanor.client.utils.GameDialog;

import com.tellanor.clientcore.GlsNotify$GlsRoomInfo;

/**
 * Opens the room manager dialog (players, room name and password) with the room info the lobby
 * sent, unless it is already open.
 */
class RoomSettingsOpener implements Runnable {
    final GameActivity activity;
    final GlsNotify$GlsRoomInfo roomData;

    RoomSettingsOpener(GameActivity activity, GlsNotify$GlsRoomInfo roomData) {
        this.activity = activity;
        this.roomData = roomData;
    }

    @Override
    public void run() {
        // A non-null roomManager means the dialog is open. Room info that arrives while it is open
        // is dropped, not applied.
        if (activity.roomManager == null) {
            activity.roomManager = new GameDialog(activity);
            activity.roomManager.showRoomManager(activity.mPlayerArray, roomData, new RoomInfoChangeListener(this));
            // The dismiss listener must clear roomManager, or the dialog never opens again.
            activity.roomManager.setOnDismissListener(new RoomManagerClearListener(this));
            activity.roomManager.show();
        }
    }
}
