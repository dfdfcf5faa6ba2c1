/*
 * Receives the result of an auth request, from the launch intent or from a later one delivered to
 * the same instance. When the error code is 0, it sends the returned code to the access-token
 * endpoint and gives the reply to AccessTokenCallback. Any other code is only logged.
 */
package cn.tellanor.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.tellanor.client.utils.HttpTask;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXEntryActivity extends Activity {

    private void handleAuthIntent(Intent intent) {
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        // errCode 0 means the user granted access; only then is a code present to exchange.
        if (resp.errCode == 0) {
            Log.i("", "用户同意授权.....");
            String code = resp.code;

            String requestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code=" + code + "&grant_type=authorization_code";
            Log.i("", "用户同意授权.....");
            HttpTask httpTask = new HttpTask(this, requestUrl, null, true, new AccessTokenCallback(this));
            httpTask.execute();
        } else {
            Log.i("", "用户不同意授权.....");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleAuthIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a new auth result when the running activity is reused instead of recreated.
        handleAuthIntent(intent);
    }


}
