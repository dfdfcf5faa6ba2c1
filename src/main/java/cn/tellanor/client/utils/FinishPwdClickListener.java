package cn.tellanor.client.utils;

import android.view.View;

/** Closes the set-room-password dialog when no callback takes the password. */
final class FinishPwdClickListener implements View.OnClickListener {
	final GameDialog dialog;

	FinishPwdClickListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog closes; the typed password stays in the shared buffers.
		dialog.dismiss();
	}
}
