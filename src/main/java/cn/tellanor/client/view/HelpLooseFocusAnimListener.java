package cn.tellanor.client.view;

import android.view.animation.Animation;

/**
 * Zoom-out of a help tile: nothing to do at its end, the shadow was hidden before it started.
 */
class HelpLooseFocusAnimListener implements Animation.AnimationListener {
    final UserHelpLayout layout;

    final int position;

    HelpLooseFocusAnimListener(UserHelpLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Ending the zoom-out changes nothing, so a tile that lost focus keeps its shadow hidden.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
