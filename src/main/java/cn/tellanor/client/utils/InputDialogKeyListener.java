package cn.tellanor.client.utils;

import android.widget.EditText;

import cn.tellanor.client.activities.GameActivity;

/** Gamepad keys of the in-game text input dialog, handled as in any dialog with a text field. */
public class InputDialogKeyListener extends DialogKeyListener {
	/**
	 * Passing the text field lets X delete a character; without it X would go unhandled.
	 */
	public InputDialogKeyListener(GameActivity activity, EditText editText) {
		super(activity, editText);
	}
}
