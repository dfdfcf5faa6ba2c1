/*
 * Click handler that shows tipsDialog if it has been created and is not already on screen, so
 * repeated clicks do not open it twice.
 */
package cn.tellanor.client.activities;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final GameDetailActivity activity;

    ShowDialogClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipsDialog != null && !this.activity.tipsDialog.isShowing()) {
            this.activity.tipsDialog.show();
        }
    }
}
