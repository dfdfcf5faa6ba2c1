// Stand-in for the channel payment SDK (com.sdk.commplatform): the app's registration data.
package com.sdk.commplatform.entry;

import android.content.Context;

/** The app id, key, context and version-check mode passed to Commplatform.Init. */
public class AppInfo {
    String appId;
    String appKey;
    Context ctx;
    int versionCheckStatus;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setVersionCheckStatus(int versionCheckStatus) {
        this.versionCheckStatus = versionCheckStatus;
    }
}
