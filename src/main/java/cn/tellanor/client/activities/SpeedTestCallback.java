/*
 * Receives the API's reply naming the region of a room, parses it into a ServerEntity and opens a
 * speed-test dialog for it, with this object as the progress listener. When the test thread
 * reports 100, it closes the dialog, caches the measured server in RoomActivity.serverCache and
 * asks the client manager to prepare joining the queue. The join uses that one region, the room id
 * and the password. An empty, failed or unreadable reply ends in an error dialog and no test.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.SpeedProgressCallback;
import cn.tellanor.client.utils.StringCallback;

import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the speed-test server of the room's region, tests it in a progress dialog and, when the
 * test is done, joins the room with the password.
 */
class SpeedTestCallback implements StringCallback, SpeedProgressCallback {
    final RoomActivity activity;
    final Room room;
    final String pwd;
    final GameDialog dialog;

    SpeedTestCallback(RoomActivity roomActivity, Room room, String pwd) {
        this.activity = roomActivity;
        this.room = room;
        this.pwd = pwd;
        // One dialog per callback, created up front so that onProgress closes the same dialog that
        // onResult showed.
        this.dialog = new GameDialog(roomActivity);
    }

    @Override
    public void onResult(String result) {
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            if (ret != 0) {
                new ErrorDialog(activity, ret, json.getString("msg"));
                return;
            }
            ServerEntity server = com.a.a.JSON.parseObject(json.getJSONObject("region").toString(), ServerEntity.class);
            dialog.showTestServer(server, this);
            dialog.show();
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }

    /** Runs on the test thread; at 100 the measured server is kept for JoinResultRunnable. */
    @Override
    public void onProgress(ServerEntity server, int progress) {
        if (progress < 100) {
            return;
        }
        dialog.dismiss();
        RoomActivity.serverCache.put(server.getId(), server);
        // Only the tested region's id is offered, and the room id goes as text alongside the
        // password.
        activity.clientManager.prepareJoinQueue(room.s_RoomGame.s_GameName, new int[] { server.getId() },
                room.s_RoomGame.s_GameID, 0, 0, 0, AppInfo2.getVersionCode(activity), -1, -1, activity.userSession,
                new DetailStateHelper(activity), activity, true, room.s_RoomBaseInfo.s_RoomID + "", pwd);
    }
}
