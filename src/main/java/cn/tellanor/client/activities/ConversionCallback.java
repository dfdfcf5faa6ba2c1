/*
 * Handles the reply to a redeemed code. On ret 0 it copies the account's gold and coin into
 * UserSettings, shows a success toast and closes the centre; otherwise it shows an error dialog
 * and the screen stays open for another try.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

/** Takes the redeemed code's answer: the account's new gold and coins, then closes the centre. */
class ConversionCallback implements StringCallback {
    final ConversionCenterActivity activity;

    ConversionCallback(ConversionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // No body, an empty body or the text "null" count as no reply and give 998.
        if (result == null || "".equals(result) || "null".equals(result)) {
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
            JSONObject account = json.getJSONObject("account");
            UserSettings userInfo = UserSettings.getInstance(activity);
            userInfo.setGold(account.getInt("gold"));
            userInfo.setGiftCoin(account.getInt("coin"));
            MessageToast.makeText(activity, R.string.conversion_success, Toast.LENGTH_LONG).show();
            activity.finish();
        } catch (JSONException e) {
            // A malformed reply or a missing account, gold or coin field lands here as 997; a gold
            // value set before a missing coin field stays saved.
            new ErrorDialog(activity, 997);
        }
    }
}
