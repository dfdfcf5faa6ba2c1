package cn.tellanor.client.utils;

import android.view.View;
import android.widget.LinearLayout;

/** Clears the room password being typed and the caller's one, and hides the key images. */
final class ClearPwdClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final LinearLayout pwdLayout;
	final StringBuilder roomPWD;
	final StringBuilder tempSb;

	ClearPwdClickListener(GameDialog dialog, LinearLayout pwdLayout, StringBuilder roomPWD, StringBuilder tempSb) {
		this.dialog = dialog;
		this.pwdLayout = pwdLayout;
		this.roomPWD = roomPWD;
		this.tempSb = tempSb;
	}

	@Override
	public void onClick(View v) {
		// Both buffers are emptied so the typed and the caller's passwords stay equal;
		// showPassword then redraws from the empty buffer.
		tempSb.setLength(0);
		roomPWD.setLength(0);
		PwdKeyClickListener.showPassword(pwdLayout, tempSb);
	}
}
