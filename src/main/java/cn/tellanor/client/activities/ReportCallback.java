package cn.tellanor.client.activities;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.StringCallback;

/**
 * Logs the answer to the game-start report; nothing depends on it.
 */
class ReportCallback implements StringCallback {
    final GameDetailActivity activity;

    ReportCallback(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onResult(String result) {
        // A null result logs as "report==>null". The answer changes nothing.
        DebugLog.log("report==>" + result);
    }
}
