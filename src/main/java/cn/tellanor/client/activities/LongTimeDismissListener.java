/*
 * Click handler that closes mLongTimeDialog; dismissing it also triggers any dismiss listener set
 * on the dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

class LongTimeDismissListener implements View.OnClickListener {
    final GameActivity activity;

    LongTimeDismissListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mLongTimeDialog.dismiss();
    }
}
