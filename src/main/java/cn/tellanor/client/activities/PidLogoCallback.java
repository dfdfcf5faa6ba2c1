package cn.tellanor.client.activities;

import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the channel logo URL ("logo") and shows it; without one (no answer, an error or an
 * unreadable body) showChannelLogo enters the app at once.
 */
class PidLogoCallback implements StringCallback {
    final WelcomeBaseActivity activity;

    PidLogoCallback(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // An empty body or the literal "null" is treated like no answer.
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // A nonzero ret keeps the previous pidLogoUrl. A missing "ret" or "logo" throws
                // and is only logged.
                if (json.getInt("ret") == 0) {
                    activity.pidLogoUrl = json.getString("logo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always reached, so the welcome flow goes on whatever the answer.
        activity.showChannelLogo();
    }
}
