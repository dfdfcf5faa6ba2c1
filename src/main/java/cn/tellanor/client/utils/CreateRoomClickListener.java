/*
 * Click handler that reads the room name field when clicked and passes it to the input callback
 * together with the current password text.
 */
package cn.tellanor.client.utils;

import android.view.View;
import android.widget.EditText;

/** Hands the room name and password of the create-room dialog to its callback. */
final class CreateRoomClickListener implements View.OnClickListener {
	final GameDialog dialog;
	/**
	 * Read with toString only when clicked, so any edits made to the builder before then are
	 * included.
	 */
	final StringBuilder pwd;
	final InputCallback callback;
	final UserSettings userSettings;
	final EditText roomName;

	CreateRoomClickListener(GameDialog dialog, StringBuilder pwd, InputCallback callback, UserSettings userSettings,
			EditText roomName) {
		this.dialog = dialog;
		this.pwd = pwd;
		this.callback = callback;
		this.userSettings = userSettings;
		this.roomName = roomName;
	}

	@Override
	public void onClick(View v) {
		callback.onInput(roomName.getText().toString(), pwd.toString());
	}
}
