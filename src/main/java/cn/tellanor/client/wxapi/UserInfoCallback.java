/*
 * Final step of the login chain: it only logs the user-info response, while holding the token
 * callback that started the request.
 */
package cn.tellanor.client.wxapi;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.StringCallback;

class UserInfoCallback implements StringCallback {
    final AccessTokenCallback tokenCallback;

    UserInfoCallback(AccessTokenCallback atcb) {
        this.tokenCallback = atcb;
    }

    @Override
    public void onResult(String response) {
        DebugLog.log(""+response);
    }
}
