/*
 * The cancel button of the free-play dialog dismisses freeDialog, so no last save is fetched and
 * no trial game starts.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the free-play dialog.
 */
class FreePlayCancelListener implements View.OnClickListener {
    final GameDetailActivity activity;

    FreePlayCancelListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.freeDialog.dismiss();
    }
}
