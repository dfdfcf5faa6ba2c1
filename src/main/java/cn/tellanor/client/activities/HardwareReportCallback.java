package cn.tellanor.client.activities;

import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the hardware info as reported once the server accepts it, so later starts skip the report.
 */
class HardwareReportCallback implements StringCallback {
    final WelcomeBaseActivity activity;

    HardwareReportCallback(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                if (new JSONObject(result).getInt("ret") == 0) {
                    activity.userSettings.setReport(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
