/*
 * On click, dismisses only the adv notice and leaves the dialog it was opened from in place.
 */
package cn.tellanor.client.utils;

import android.view.View;

/** Closes the advanced room management notice. */
final class AdvRoomManagerCancelClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog adv;

	AdvRoomManagerCancelClickListener(GameDialog dialog, GameDialog adv) {
		this.dialog = dialog;
		this.adv = adv;
	}

	@Override
	public void onClick(View v) {
		adv.dismiss();
	}
}
