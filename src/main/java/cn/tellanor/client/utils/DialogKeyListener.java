package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.tellanor.client.activities.KeyMapper;

/**
 * Lets a gamepad work a dialog: A presses the focused view, B or Back closes the dialog, and X
 * deletes a character of the dialog's text field.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final Context context;
	private final EditText editText;

	public DialogKeyListener(Context context) {
		this(context, null);
	}

	public DialogKeyListener(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A is resent as DPAD_CENTER with the same action, so both press and release reach the
		// focused view.
		switch (KeyMapper.keyMap.get(KeyMapper.mapKey(event, context))) {
		case 0x1000:
			((Dialog) dialog).dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
			return true;
		// Both codes close the dialog through a Back key that carries the original action.
		case 0x2000:
		case 0x20:
			((Dialog) dialog).dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK));
			return true;
		case 0x4000:
			// Without a text field, X is not consumed and gets the dialog's normal handling.
			if (editText == null) {
				return false;
			}
			editText.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DEL));
			return true;
		default:
			return false;
		}
	}
}
