/*
 * Waits for a global layout pass on the gamepad layout, so its real width and height are known. It
 * then makes the bottom message bar as wide as the pad and positions the any-key prompt from the
 * pad's size.
 */
package cn.tellanor.client.activities;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.tellanor.qipo14.R;

// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>键盘，触摸板调整<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameActivity activity;

    LayoutAdjustListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 这个方法只调用一次,用完一次就将其删除
        activity.mGamePadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int w = activity.mGamePadLayout.getWidth(); // 获取宽度
        int h = activity.mGamePadLayout.getHeight(); // 获取高度
        // 底部信息栏宽度与手柄布局一致
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mBottomMessageLayout.getLayoutParams();
        params.width = w;
        activity.mBottomMessageLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsAnyKey = (RelativeLayout.LayoutParams) activity.mAnyKeyEnter.getLayoutParams();
        // Left margin is the pad width minus game_load_marg, and top margin is the pad height
        // minus 40 px. For example, a 1280x720 pad with a margin of 200 gives (1080, 680).
        paramsAnyKey.setMargins(w - activity.getResources().getInteger(R.integer.game_load_marg), h - 40, 0, 0);

        activity.mAnyKeyEnter.setLayoutParams(paramsAnyKey);
    }
}
