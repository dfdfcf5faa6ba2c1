package cn.tellanor.client.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Sends the typed chat text to the callback and closes the dialog; empty text only shows the hint. */
final class ChatSendClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final EditText input;
	final ChatCallback callback;
	final String emptyHint;

	ChatSendClickListener(GameDialog dialog, EditText input, ChatCallback callback, String emptyHint) {
		this.dialog = dialog;
		this.input = input;
		this.callback = callback;
		this.emptyHint = emptyHint;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		// Only truly empty text is refused; text of spaces alone is sent.
		if (text.length() == 0) {
			MessageToast.makeText(dialog.context, emptyHint, Toast.LENGTH_SHORT).show();
			return;
		}
		// The text is handed over before the dialog closes.
		callback.onChatInput(text);
		dialog.dismiss();
	}
}
