package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ChatEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the game's preset chat phrases from the server's "chats" list.
 */
class GetChatContentCallback implements StringCallback {
    final GameActivity activity;

    GetChatContentCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null || "".equals(result) || "null".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            if (ret == 0) {
                activity.mChatList.addAll(com.a.a.JSON.parseArray(json.getJSONArray("chats").toString(), ChatEntity.class));
            } else {
                new ErrorDialog(activity, ret, json.getString("msg"));
            }
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
        }
    }
}
