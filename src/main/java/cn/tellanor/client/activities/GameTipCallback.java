/*
 * Handles the string reply to a tip request. A null, empty or "null" reply leaves mGameTipsTv
 * untouched. Otherwise the reply is parsed as JSON, and the content of its tip_data object is
 * shown, or the view is hidden when content is absent. Every reply is logged at the end.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GameTipCallback implements StringCallback {
    final GameActivity activity;

    GameTipCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {

        if (result != null && !"".equals(result) && !"null".equals(result)) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                // The value is read only as a check: a missing or non-integer ret throws
                // JSONException, which skips the tip update.
                jsonObject.getInt("ret");
                jsonObject = jsonObject.getJSONObject("tip_data");
                if (jsonObject.has("content")) {
                    activity.mGameTipsTv.setVisibility(View.VISIBLE);
                    activity.mGameTipsTv.setText(jsonObject.getString("content"));
                } else {
                    activity.mGameTipsTv.setVisibility(View.GONE);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        DebugLog.log("小贴士返回值========:>" + result);
    }
}
