package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the user's last save of the game (save_id -1 when none) and starts the game from it,
 * in mode 1 with a save or 2 without.
 */
class LastSaveCallback implements StringCallback {
    final GameDetailActivity activity;
    final boolean trial;
    final boolean isRoom;
    final String roomId;
    final String roomPass;
    final boolean isHost;

    LastSaveCallback(GameDetailActivity gameDetailActivity, boolean trial, boolean isRoom, String roomId,
            String roomPass, boolean isHost) {
        this.activity = gameDetailActivity;
        this.trial = trial;
        this.isRoom = isRoom;
        this.roomId = roomId;
        this.roomPass = roomPass;
        this.isHost = isHost;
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
            JSONObject save = json.getJSONObject("save");
            GameActivity.m_GameInfo.save_id = save.getInt("save_id");
            GameActivity.m_GameInfo.serial_id = save.getInt("serial_id");
            activity.startGame(GameActivity.m_GameInfo.save_id != -1 ? 1 : 2, trial, isRoom, roomId, roomPass, isHost);
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
