package cn.tellanor.client.utils;

import android.view.View;

/** Closes the gamepad check dialog and tells the callback. */
final class GamepadOkClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GamepadCheckCallback callback;

	GamepadOkClickListener(GameDialog dialog, GamepadCheckCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog is already gone when the callback runs.
		dialog.dismiss();
		callback.onGamepadChecked();
	}
}
