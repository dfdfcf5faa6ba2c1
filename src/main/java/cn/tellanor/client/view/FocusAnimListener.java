/*
 * Animation listener for one user-centre tile: when the tile's zoom-in animation ends, it makes
 * that tile's shadow view visible, so the shadow appears only after the zoom; start and repeat
 * events are ignored.
 */
package cn.tellanor.client.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the shadow of a user-centre tile once its zoom-in has ended.
 */
class FocusAnimListener implements Animation.AnimationListener {
    final UserCenterLayout layout;

    final int position;

    FocusAnimListener(UserCenterLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // position indexes the layout's shadowBackgrounds array, so it must be a valid index into
        // that array.
        layout.shadowBackgrounds[position].setVisibility(View.VISIBLE);
    }
}
