/*
 * Parses the API's reply and, when ret is 0, passes its gamesaves array to the activity's
 * setSaves. An empty reply, a nonzero ret with its msg, or JSON that cannot be read shows an error
 * dialog instead.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the user's saves of the game (GameSave/save_list) to the save screen.
 */
class SaveListCallback implements StringCallback {
    final SaveActivity activity;

    SaveListCallback(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onResult(String result) {
        // A missing body, the literal text null and an empty string all count as no reply and show
        // code 998.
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
            activity.setSaves(json.getJSONArray("gamesaves"));
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
