package cn.tellanor.client.utils;

import android.widget.Button;
import android.widget.LinearLayout;

/** Adds X to the room password being typed. */
final class PwdKeyXClickListener extends PwdKeyClickListener {
	PwdKeyXClickListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout) {
		// Only the key differs from the other key listeners; it is drawn as room_pwd_x.
		super(dialog, tempSb, finish, pwdLayout, 'X');
	}
}
