package cn.tellanor.client.activities;

import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records whether the chosen server region answered (flag 2) or not (flag 1). The welcome screen
 * has moved on by then, so nothing is shown.
 */
class RegionInfoCallback implements StringCallback {
    final WelcomeBaseActivity activity;

    RegionInfoCallback(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // Starts at 1, so no answer, an empty body, "null", a parse error or a nonzero ret all
        // record 1.
        int flag = 1;
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                if (new JSONObject(result).getInt("ret") == 0) {
                    flag = 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Written on every answer, overwriting any earlier flag.
        activity.userSettings.setSelectServerFlag(flag);
    }
}
