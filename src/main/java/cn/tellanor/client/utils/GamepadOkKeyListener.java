package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;

import cn.tellanor.client.activities.KeyMapper;

/** Gamepad A on the OK button of the gamepad check dialog clicks it (the dialog has no key listener). */
final class GamepadOkKeyListener implements View.OnKeyListener {
	final GameDialog dialog;
	final GamepadCheckCallback callback;

	GamepadOkKeyListener(GameDialog dialog, GamepadCheckCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only A is taken. Its press and release are both consumed, and the release alone clicks,
		// so one press clicks once.
		if (KeyMapper.keyMap.get(KeyMapper.mapKey(event, dialog.context)) != 0x1000) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			v.performClick();
		}
		return true;
	}
}
