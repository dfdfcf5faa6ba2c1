package cn.tellanor.client.utils;

import android.view.View;

/** Closes the VIP upgrade prompt of the room manager. */
final class UpdateVipLaterClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog inner;

	UpdateVipLaterClickListener(GameDialog dialog, GameDialog inner) {
		this.dialog = dialog;
		this.inner = inner;
	}

	@Override
	public void onClick(View v) {
		inner.dismiss();
	}
}
