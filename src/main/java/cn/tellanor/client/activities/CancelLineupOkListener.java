package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GlsConnectionManager;

/**
 * Leaves the queue and closes the queue screen without starting the tips service.
 */
class CancelLineupOkListener implements View.OnClickListener {
    final LineUpActivity activity;

    CancelLineupOkListener(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelDialog.dismiss();
        GlsConnectionManager.getInstance().leaveQueue(new int[] { LineUpActivity.serverId });
        // Set before finish(), so the closing queue screen does not start the tips service and the
        // next queue opens its screen anew.
        LineUpActivity.backgroundMode = true;
        activity.finish();
    }
}
