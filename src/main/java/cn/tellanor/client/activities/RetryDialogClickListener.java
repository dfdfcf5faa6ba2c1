/*
 * Click handler that closes its GameDialog and then calls the activity's ConnectGS, guarded by a
 * null check on mStartGameUtils1.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class RetryDialogClickListener implements View.OnClickListener {

    final GameDialog dialog;

    final int index;

    final GameActivity activity;

    RetryDialogClickListener(GameActivity activity, GameDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the reconnect starts.
        dialog.dismiss();
        // Starts the game again only when the game session exists.
        if (activity.mStartGameUtils1 != null) {
            activity.ConnectGS();
        }
    }
}
