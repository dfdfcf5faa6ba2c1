/*
 * When the popup it is attached to is dismissed, makes the activity's buy button focusable again
 * and moves focus back onto it.
 */
package cn.tellanor.client.activities;

import android.widget.PopupWindow;

class BuyBtnFocusListener implements PopupWindow.OnDismissListener {
    final GameDetailActivity activity;

    BuyBtnFocusListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.buyBtn.setFocusable(true);
        this.activity.buyBtn.requestFocus();
    }
}
