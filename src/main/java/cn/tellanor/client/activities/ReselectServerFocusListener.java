/*
 * When the reselect-server popup closes, makes reselectServerBtn focusable again and requests
 * focus for it, so focus lands back on that button.
 */
package cn.tellanor.client.activities;

import android.widget.PopupWindow;

class ReselectServerFocusListener implements PopupWindow.OnDismissListener {
    final GameDetailActivity activity;

    ReselectServerFocusListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.reselectServerBtn.setFocusable(true);
        this.activity.reselectServerBtn.requestFocus();
    }
}
