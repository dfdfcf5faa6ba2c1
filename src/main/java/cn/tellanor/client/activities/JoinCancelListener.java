package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the join confirmation.
 */
class JoinCancelListener implements View.OnClickListener {
    final RoomActivity activity;

    JoinCancelListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordDialog.dismiss();
    }
}
