package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the error dialog for a "tellanor.error.dialog" broadcast, with its "msg" and "code" extras.
 */
class ErrorDialogReceiver extends BroadcastReceiver {
    final WelcomeBaseActivity activity;

    ErrorDialogReceiver(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "code" reads as 0 and a missing "msg" as null; both go to onErrorDialog
        // unchanged.
        activity.onErrorDialog(intent.getStringExtra("msg"), intent.getIntExtra("code", 0));
    }
}
