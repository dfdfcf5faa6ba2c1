package cn.tellanor.client.utils;

import android.widget.Button;
import android.widget.LinearLayout;

/** Adds A to the room password being typed. */
final class PwdKeyAClickListener extends PwdKeyClickListener {
	PwdKeyAClickListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout) {
		// Only the key differs from the other key listeners; it is drawn as room_pwd_a.
		super(dialog, tempSb, finish, pwdLayout, 'A');
	}
}
