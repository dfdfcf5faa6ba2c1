/*
 * Hides the help mask on any touch of the view it is set on, and returns false so the touch still
 * reaches the view's normal handling.
 */
package cn.tellanor.client.activities;

import android.view.MotionEvent;
import android.view.View;

class HideViewTouchListener implements View.OnTouchListener {
    final GameDetailActivity activity;

    HideViewTouchListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.helpMaskView.setVisibility(View.GONE);
        return false;
    }
}
