package cn.tellanor.client.utils;

import android.view.View;

/** Closes the advanced room management notice and shows the VIP upgrade prompt. */
final class AdvRoomManagerOkClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog adv;
	final GameDialog inner;

	AdvRoomManagerOkClickListener(GameDialog dialog, GameDialog adv, GameDialog inner) {
		this.dialog = dialog;
		this.adv = adv;
		this.inner = inner;
	}

	@Override
	public void onClick(View v) {
		// The notice closes before the prompt shows, so the two never stack.
		adv.dismiss();
		inner.show();
	}
}
