package cn.tellanor.client.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching a tab title shows its page at once; the touch goes on to the click handling.
 */
class TitleItemTouchListener implements View.OnTouchListener {
    final UserTitleIndicator indicator;

    final int index;

    TitleItemTouchListener(UserTitleIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down switches page, so moves and the up do not repeat it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            indicator.viewPager.setCurrentItem(index);
        }
        // false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
