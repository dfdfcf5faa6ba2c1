/*
 * On click, dismisses the prompt it was built with and does nothing else.
 */
package cn.tellanor.client.utils;

import android.view.View;

/** Closes the buy-VIP prompt. */
final class BuyVipCancelClickListener implements View.OnClickListener {
	final GameDialog dialog;

	BuyVipCancelClickListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
