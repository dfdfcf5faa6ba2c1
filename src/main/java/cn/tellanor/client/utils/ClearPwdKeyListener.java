package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.tellanor.client.activities.KeyMapper;

/** Gamepad A on the clear button clears the room password as a click does (the dialog has no key listener). */
final class ClearPwdKeyListener implements View.OnKeyListener {
	final GameDialog dialog;
	final LinearLayout pwdLayout;
	final StringBuilder roomPWD;
	final StringBuilder tempSb;

	ClearPwdKeyListener(GameDialog dialog, LinearLayout pwdLayout, StringBuilder roomPWD, StringBuilder tempSb) {
		this.dialog = dialog;
		this.pwdLayout = pwdLayout;
		this.roomPWD = roomPWD;
		this.tempSb = tempSb;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Keys other than A go back to the view. A's press and release are both consumed, and only
		// the release clears, so one press clears once.
		if (KeyMapper.keyMap.get(KeyMapper.mapKey(event, dialog.context)) != 0x1000) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			tempSb.setLength(0);
			roomPWD.setLength(0);
			PwdKeyClickListener.showPassword(pwdLayout, tempSb);
		}
		return true;
	}
}
