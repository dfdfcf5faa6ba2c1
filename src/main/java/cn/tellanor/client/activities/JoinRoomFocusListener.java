/*
 * Returns focus to the join-room button when its popup is dismissed, making the button focusable
 * first so requestFocus can take effect.
 */
package cn.tellanor.client.activities;

import android.widget.PopupWindow;

class JoinRoomFocusListener implements PopupWindow.OnDismissListener {
    final GameDetailActivity activity;

    JoinRoomFocusListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.joinRoomBtn.setFocusable(true);
        this.activity.joinRoomBtn.requestFocus();
    }
}
