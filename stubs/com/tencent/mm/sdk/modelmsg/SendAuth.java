// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.SendAuth): the sign-in response carried in the intent extras.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** WeChat sign-in messages. */
public class SendAuth {

    /** Sign-in answer: errCode 0 means the user agreed, code is the grant code, state echoes the request's state. */
    public static class Resp {
        public int errCode;
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("errCode");
            code = bundle.getString("code");
            state = bundle.getString("state");
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt("errCode", errCode);
            bundle.putString("code", code);
            bundle.putString("state", state);
        }
    }
}
