/*
 * Closes mLongTimeDialog on any key, press or release, while the dialog is showing.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LongTimeKeyListener implements DialogInterface.OnKeyListener {
    final GameActivity activity;

    LongTimeKeyListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (this.activity.mLongTimeDialog.isShowing()) {
            this.activity.mLongTimeDialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }
}
