package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the cancel dialog and stays in the queue.
 */
class CancelLineupCancelListener implements View.OnClickListener {
    final LineUpActivity activity;

    CancelLineupCancelListener(LineUpActivity lineUpActivity) {
        this.activity = lineUpActivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent to the lobby, so the place in the queue is kept.
        activity.cancelDialog.dismiss();
    }
}
