/*
 * Reads the token-exchange response of the login flow. When the JSON holds access_token, it takes
 * the token and openid and starts a user-info request whose reply goes to UserInfoCallback.
 * Otherwise it shows the service's errcode and errmsg. Empty text gives error 998 and malformed
 * JSON gives 997.
 */
package cn.tellanor.client.wxapi;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenCallback implements StringCallback {

    final WXEntryActivity wxActivity;

    AccessTokenCallback(WXEntryActivity activity) {
        this.wxActivity = activity;
    }

    @Override
    public void onResult(String response) {
        if (response == null || "".equals(response) || "null".equals(response)) {
            new ErrorDialog(wxActivity, 998);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("access_token")) {
                String accessToken = jsonObject.getString("access_token");
                // refresh_token, openid and scope are read with getString, so if any is missing it
                // throws and the catch shows 997; unionid alone is optional.
                String refresh_token = jsonObject.getString("refresh_token");
                String openid = jsonObject.getString("openid");
                String scope = jsonObject.getString("scope");
                String unionid = null;
                if (jsonObject.has("unionid")) {
                    unionid = jsonObject.getString("unionid");
                }

                // Fetch the user's profile with the obtained token
                String requestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
                // The follow-up request needs both the token and the openid from this same
                // response.
                HttpTask httpTask = new HttpTask(wxActivity, requestUrl, null, true, new UserInfoCallback(this));
                httpTask.execute();
            } else {
                // optInt returns 0 and optString returns "" when the fields are absent, so the
                // dialog still opens.
                new ErrorDialog(wxActivity, jsonObject.optInt("errcode"), jsonObject.optString("errmsg"));
            }

        } catch (JSONException e) {
            new ErrorDialog(wxActivity, 997);
            e.printStackTrace();
        }
    }
}
