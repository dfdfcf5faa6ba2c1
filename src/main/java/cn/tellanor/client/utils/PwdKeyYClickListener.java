package cn.tellanor.client.utils;

import android.widget.Button;
import android.widget.LinearLayout;

/** Adds Y to the room password being typed. */
final class PwdKeyYClickListener extends PwdKeyClickListener {
	PwdKeyYClickListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout) {
		// Only the key differs from the other key listeners; it is drawn as room_pwd_y.
		super(dialog, tempSb, finish, pwdLayout, 'Y');
	}
}
