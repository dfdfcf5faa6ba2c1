/*
 * Parses the game-detail reply. An empty or "null" reply shows error 998, and bad JSON shows 997.
 * A ret of 0 stores the game and binds it into the screen; any other ret shows an error dialog
 * carrying the server's code and msg.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GameDetailResponseCallback implements StringCallback {
    final GameDetailActivity activity;

    GameDetailResponseCallback(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onResult(String result) {
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(this.activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            switch (ret) {
                case 0:
                    // The parsed game goes into the static GameDetailActivity.game, which the
                    // listeners here read, so it is replaced even when the activity is finishing.
                    GameDetailActivity.game = com.a.a.JSON.parseObject(json.getJSONObject("game").toString(), GameDetailEntity.class);
                    if (!this.activity.isFinishing()) {
                        // Binding is skipped on a finishing activity, so views are not touched
                        // while it closes.
                        this.activity.bindGameInfo();
                        return;
                    }
                    return;
                default:
                    new ErrorDialog(this.activity, ret, json.getString("msg"));
                    return;
            }
        } catch (JSONException e) {
            new ErrorDialog(this.activity, 997);
            e.printStackTrace();
        }
    }
}
