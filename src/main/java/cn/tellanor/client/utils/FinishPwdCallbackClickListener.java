package cn.tellanor.client.utils;

import android.view.View;

/** Hands the typed room password to the callback, which closes the dialog. */
final class FinishPwdCallbackClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final RoomPwdCallback callback;
	final StringBuilder tempSb;

	FinishPwdCallbackClickListener(GameDialog dialog, RoomPwdCallback callback, StringBuilder tempSb) {
		this.dialog = dialog;
		this.callback = callback;
		this.tempSb = tempSb;
	}

	@Override
	public void onClick(View v) {
		// An empty buffer is passed on as an empty string.
		callback.onPassword(tempSb.toString());
	}
}
