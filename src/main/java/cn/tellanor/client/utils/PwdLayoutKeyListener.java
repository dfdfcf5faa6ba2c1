/*
 * Turns gamepad keys pressed on the password row into password letters; it reuses the click
 * listeners' append, so keys and clicks share one buffer and one length limit.
 */
package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.tellanor.client.activities.KeyMapper;

/** Gamepad A, B, X and Y on the password row add that key to the room password being typed. */
final class PwdLayoutKeyListener implements View.OnKeyListener {
	final GameDialog dialog;
	final StringBuilder tempSb;
	final Button finish;
	final LinearLayout pwdLayout;

	PwdLayoutKeyListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout) {
		this.dialog = dialog;
		this.tempSb = tempSb;
		this.finish = finish;
		this.pwdLayout = pwdLayout;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		char key;
		// The event is mapped through KeyMapper with the dialog's context; codes other than the
		// four listed return false, so those keys go on to normal handling.
		switch (KeyMapper.keyMap.get(KeyMapper.mapKey(event, dialog.context))) {
		case 0x1000:
			key = 'A';
			break;
		case 0x2000:
			key = 'B';
			break;
		case 0x4000:
			key = 'X';
			break;
		case 0x8000:
			key = 'Y';
			break;
		default:
			return false;
		}
		// Both the down and the up event are consumed, but only the up appends, so one press adds
		// one letter.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			PwdKeyClickListener.append(tempSb, finish, pwdLayout, key);
		}
		return true;
	}
}
