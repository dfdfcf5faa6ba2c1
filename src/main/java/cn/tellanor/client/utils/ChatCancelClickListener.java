/*
 * Dismisses the chat dialog without calling the ChatCallback, so any typed text is dropped.
 */
package cn.tellanor.client.utils;

import android.view.View;

/** Closes the chat input dialog. */
final class ChatCancelClickListener implements View.OnClickListener {
	final GameDialog dialog;

	ChatCancelClickListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
