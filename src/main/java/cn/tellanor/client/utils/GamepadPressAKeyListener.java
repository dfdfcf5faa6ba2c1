package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;

import cn.tellanor.client.activities.KeyMapper;

/** A pressed on a gamepad shows the gamepad works: closes the check dialog and tells the callback. */
final class GamepadPressAKeyListener implements View.OnKeyListener {
	final GameDialog dialog;
	final GamepadCheckCallback callback;

	GamepadPressAKeyListener(GameDialog dialog, GamepadCheckCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyMapper.keyMap.get(KeyMapper.mapKey(event, dialog.context)) != 0x1000) {
			return false;
		}
		// Acts on release. The press is consumed too, so the view does not also handle it. The
		// result is the same as the OK button.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			callback.onGamepadChecked();
		}
		return true;
	}
}
