package cn.tellanor.client.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tellanor.qipo14.R;

/**
 * Adds its key to the room password being typed: one image per key in the password row, whose
 * child count is the password length; focus moves to the finish button when the row is full.
 */
class PwdKeyClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final StringBuilder tempSb;
	final Button finish;
	final LinearLayout pwdLayout;
	final char key;

	PwdKeyClickListener(GameDialog dialog, StringBuilder tempSb, Button finish, LinearLayout pwdLayout, char key) {
		this.dialog = dialog;
		this.tempSb = tempSb;
		this.finish = finish;
		this.pwdLayout = pwdLayout;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		append(tempSb, finish, pwdLayout, key);
	}

	static void append(StringBuilder sb, Button finish, LinearLayout layout, char key) {
		// The row's child count is the maximum length; once full, further keys are ignored.
		if (sb.length() >= layout.getChildCount()) {
			return;
		}
		sb.append(key);
		showPassword(layout, sb);
		// Focus moves only when this key fills the row exactly.
		if (sb.length() == layout.getChildCount()) {
			finish.requestFocus();
		}
	}

	/** Shows the key images of pwd in the row's children and hides the rest. */
	static void showPassword(LinearLayout layout, CharSequence pwd) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Every child of the row must be an ImageView, or the cast throws.
			ImageView img = (ImageView) layout.getChildAt(i);
			if (i >= pwd.length()) {
				// INVISIBLE rather than GONE keeps each slot's space, so the shown keys do not
				// shift.
				img.setVisibility(View.INVISIBLE);
				continue;
			}
			img.setVisibility(View.VISIBLE);
			// Any other character is shown but keeps the image's previous background.
			switch (pwd.charAt(i)) {
			case 'A':
				img.setBackgroundResource(R.drawable.room_pwd_a);
				break;
			case 'B':
				img.setBackgroundResource(R.drawable.room_pwd_b);
				break;
			case 'X':
				img.setBackgroundResource(R.drawable.room_pwd_x);
				break;
			case 'Y':
				img.setBackgroundResource(R.drawable.room_pwd_y);
				break;
			}
		}
	}
}
