package cn.tellanor.client.utils;

import android.widget.Button;
import android.widget.LinearLayout;

/** Adds B to the room password being typed. */
final class PwdKeyBClickListener extends PwdKeyClickListener {
	PwdKeyBClickListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout) {
		// Only the key differs from the other key listeners; it is drawn as room_pwd_b.
		super(dialog, tempSb, finish, pwdLayout, 'B');
	}
}
