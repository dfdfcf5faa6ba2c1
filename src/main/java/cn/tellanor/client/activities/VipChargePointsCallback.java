/*
 * Checks the charge-points reply only for success: with ret 0 it starts BuyVipActivity from the
 * line-up screen, and the reply's data is left unread. An empty reply, a nonzero ret with its msg,
 * or JSON that cannot be read shows an error dialog and opens nothing.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the VIP purchase screen once the VIP charge points could be fetched.
 */
class VipChargePointsCallback implements StringCallback {
    final LineUpActivity activity;

    VipChargePointsCallback(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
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
            // Nothing from this reply goes into the Intent.
            activity.startActivity(new Intent(activity, BuyVipActivity.class));
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
