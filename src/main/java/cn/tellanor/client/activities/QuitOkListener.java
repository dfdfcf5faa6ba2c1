package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientHelper;

/**
 * Quits the directly launched app: closes every recorded screen and this one.
 */
class QuitOkListener implements View.OnClickListener {
    final GameDetailActivity activity;

    QuitOkListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so that the dialog's window is not left over the finishing activity.
        activity.quitDialog.dismiss();
        ClientHelper.finishAllActivities();
        // Finished explicitly as well, in case it is not among the recorded screens.
        activity.finish();
    }
}
