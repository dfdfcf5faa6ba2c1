package cn.tellanor.client.utils;

import android.view.animation.Animation;

/** Closes the game list dialog when its slide-out ends, clearing the animation so the next slide-out runs. */
final class SlideOutAnimationListener implements Animation.AnimationListener {
	final GameDialog dialog;

	SlideOutAnimationListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared while the dialog is still up; dismiss comes last.
		dialog.gameListView.clearAnimation();
		dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
