package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

/**
 * Tells that the room list could not be asked for, with the lobby's code, and stops waiting.
 */
class ShowToastRunnable implements Runnable {
    final RoomActivity activity;
    final int res;

    ShowToastRunnable(RoomActivity roomActivity, int res) {
        this.activity = roomActivity;
        this.res = res;
    }

    @Override
    public void run() {
        // res is the lobby's code, placed after the load-failure text in error_tips.
        MessageToast.makeText(activity, String.format(activity.getString(R.string.error_tips),
                activity.getString(R.string.load_fail), res), Toast.LENGTH_LONG).show();
        // Both the pull-to-refresh spinner and the loading dialog are stopped, since either may
        // have started the request.
        activity.refreshLayout.setRefreshing(false);
        activity.loadingDialog.hideLoading();
    }
}
